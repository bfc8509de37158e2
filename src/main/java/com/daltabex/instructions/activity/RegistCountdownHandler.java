/*
 * Updates RegistActivity's code button from countdown messages. A message with what 0 shows the
 * remaining seconds. A message with what 1 resets the count to 60, sets enabled again and restores
 * the button label.
 */
package com.daltabex.instructions.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 验证码倒计时处理
 */
class RegistCountdownHandler extends Handler {

	final RegistActivity owner;
	
	RegistCountdownHandler(RegistActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:owner.getCodeText.setText(owner.getResources().getString(R.string.ins_button_second, owner.countdownSeconds));break;
			case 1:
				owner.countdownSeconds = 60;
				owner.enabled = true;
				owner.getCodeText.setText(R.string.ins_button_vcode);
				break;
		}
	}
}
