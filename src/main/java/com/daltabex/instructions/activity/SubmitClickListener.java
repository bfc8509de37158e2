/*
 * Submit button: the keyboard is always closed, but sendMessage runs only while the activity's
 * canSubmit flag is set.
 */
package com.daltabex.instructions.activity;

import android.view.View;

/**
 * 
 * 功能：提交的监听器
 *
 */
class SubmitClickListener implements View.OnClickListener {

	SubmitClickListener(AddweizhangActivity activity){
		this.activity=activity;
	}
	final AddweizhangActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.closeInput();// 关闭键盘
		if (activity.canSubmit) {
			activity.sendMessage();// 调用发送信息
		}
	}

}
