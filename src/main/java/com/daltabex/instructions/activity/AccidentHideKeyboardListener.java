/*
 * Click listener that hides the soft keyboard for the accident screen's text field, reading the
 * field from the activity at click time.
 */
package com.daltabex.instructions.activity;

import android.view.View;

import com.daltabex.common.util.ViewUtils;

/**
 * 
 * 功能：隐藏键盘的监听器
 *
 */
class AccidentHideKeyboardListener implements View.OnClickListener {
	
	AccidentHideKeyboardListener(AccidentActivity activity){
		this.activity=activity;
	}
	final AccidentActivity activity;
	
	/**
	 * 
	 * 隐藏键盘
	 */
	@Override
	public void onClick(View v) {
		ViewUtils.hideKeyboard(activity.editText, activity);
	}

}
