/*
 * Filters typing in a plate-related field down to uppercase letters and digits. It tracks the last
 * cleaned length in the activity: frameLength when fieldIndex is 0, engineLength otherwise. It
 * then rewrites the field and moves the cursor past any newly added characters.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.daltabex.common.util.ValidUtils;

class PlateInputWatcher implements TextWatcher {
	
	final AddweizhangActivity activity;
	private final EditText editText;
	private final int fieldIndex;
	
	PlateInputWatcher(AddweizhangActivity addweizhangActivity, EditText editText, int fieldIndex) {
		activity = addweizhangActivity;
		this.editText = editText;
		this.fieldIndex = fieldIndex;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@SuppressLint("DefaultLocale")
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The listener is removed first because setText below would otherwise call onTextChanged
		// again and recurse; it is re-added at the end.
		editText.removeTextChangedListener(this);

		String src = s.toString().toUpperCase();// 将输入字母转换成大写
		String tar = "";
		for (char c : src.toCharArray()) {
			// Each character is tested on its own, after uppercasing; anything other than A-Z or
			// 0-9 is dropped.
			if (ValidUtils.test(String.valueOf(c), "^[A-Z\\d]+$")) {
				tar += c;
			}
		}
		int index = 0;
		if (fieldIndex == 0) {
			if (tar.length() >= activity.frameLength) {
				// index is how much the cleaned text grew since the last change, and it is added
				// to start to place the cursor. Example: previous length 5, typing "ab" at start 2
				// gives length 7, index 2 and cursor 4.
				index = tar.length() - activity.frameLength;
			} else {
				index = 0;
			}
			activity.frameLength = tar.length();
		} else {
			if (tar.length() >= activity.engineLength) {
				index = tar.length() - activity.engineLength;
			} else {
				index = 0;
			}
			activity.engineLength = tar.length();
		}
		editText.setText(tar.toUpperCase());
		editText.setSelection(start + index);

		editText.addTextChangedListener(this);
	}
}
