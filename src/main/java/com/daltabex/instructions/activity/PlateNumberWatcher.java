/*
 * Normalizes the plate field on every edit. It keeps only uppercase letters and digits, caps the
 * text at six characters and restores the cursor. Once six characters follow a non-empty prefix,
 * it asks the activity to check for a duplicate plate. lastPlateLength, plateLocked, plateText and
 * plateCursor live on the activity and carry over between edits.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.StringUtils;
import com.daltabex.common.util.ValidUtils;

/**
 * 
 * 车牌号文本框的监听器，用于监控车牌号输入格式
 */
class PlateNumberWatcher implements TextWatcher {


	PlateNumberWatcher(AddweizhangActivity activity){
		this.activity=activity;
	}
	final AddweizhangActivity activity;
	
	@SuppressLint("DefaultLocale")
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Detached while rewriting, so setText does not call this method again; it is reattached
		// at the end.
		activity.plateEdit.removeTextChangedListener(this);
		String plate = "";
		// For example "ab-1" becomes "AB1".
		for (char f : s.toString().toUpperCase().toCharArray()) {
			if (ValidUtils.test(String.valueOf(f), "^[A-Z\\d]+$")) {
				plate += f;
			}
		}
		int newLength =0;
		// Growth of the filtered text since the last call, or 0 when it shrank; for example, going
		// from 3 to 5 characters gives 2.
		if(plate.length() >= activity.lastPlateLength){
			newLength = plate.length() - activity.lastPlateLength;
		}
		activity.lastPlateLength = plate.length();
		if (!StringUtils.isEmpty(activity.prefixText.getText() + "") && plate.length() == 6) {// 车牌号码必须要满足六位
			if (activity.editSource == null&& OverAllVariable.wzclist != null) {// 如果用户不是从界面点击过来进行编辑的
				String numStr = activity.prefixText.getText() + plate.toUpperCase();// 拼接车牌前缀和号码
				activity.checkSamePlate(numStr);// 检查是否已有相同车牌
			} else if (OverAllVariable.wzclist != null && activity.editingCar != null) {
				String  original = activity.editingCar.getPrefix() + activity.editingCar.getLicence();
				String current = activity.prefixText.getText() + plate.toString().toUpperCase();
				if(!current.equals(original)){// 如果是编辑，则必须与原来的车牌号不同
					activity.checkSamePlate(current);
				}
			}
		}
		if (plate.length() >= 6) {
			// Because of the toggle, an unlocked field stores its new first six characters and
			// cursor. A field already locked keeps its stored text, so the extra input is
			// discarded.
			activity.plateLocked = !activity.plateLocked;
			if (activity.plateLocked) {
				activity.plateText = plate.substring(0, 6).toUpperCase();
				activity.plateCursor = start + newLength ;// 当前光标不变
			}
			activity.plateLocked = true;
			activity.plateEdit.setText(activity.plateText);// 设置文本框的值
			if((start + newLength )>6){
				activity.plateEdit.setSelection(6);
			}else{
				activity.plateEdit.setSelection(activity.plateCursor);// 设置光标
			}
		} else {
			activity.plateLocked = false;
			activity.plateEdit.setText(plate.toUpperCase());
			activity.plateEdit.setSelection(start + newLength);
		}
		activity.plateEdit.addTextChangedListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
