/*
 * Requests a verification code on click only while the owner's enabled flag is set. The countdown
 * clears that flag until it finishes.
 */
package com.daltabex.instructions.activity;

import android.view.View;

/**
 * 获取验证码点击事件监听器
 */
class RegistVcodeClickListener implements View.OnClickListener {

	final RegistActivity owner;
	
	RegistVcodeClickListener(RegistActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.enabled) {
			owner.requestVcode();
		}
	}

}
