/*
 * All three callbacks are empty, so attaching this watcher doesn't change the input; it only holds
 * the activity.
 */
package com.daltabex.instructions.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 事故帮助的输入框：发送按钮随软键盘显示（AccidentLayoutListener），空内容在发送时提示，
 * 输入本身不改变页面。
 */
class InputTextWatcher implements TextWatcher {
	final AccidentActivity activity;

	InputTextWatcher(AccidentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
