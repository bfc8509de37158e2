/*
 * Forwards each click straight to the owner's sendRegistration, with no checks of its own.
 */
package com.daltabex.instructions.activity;

import android.view.View;

/**
 * 发送按钮点击事件监听器
 */
class RegistSendPhoneClickListener implements View.OnClickListener {

	final RegistActivity owner;
	
	RegistSendPhoneClickListener(RegistActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.sendRegistration();
	}

}
