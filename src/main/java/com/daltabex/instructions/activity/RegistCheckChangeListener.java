/*
 * Sets the owner's agreeCheck to checked on every checked-state change it receives, whatever the
 * new state is.
 */
package com.daltabex.instructions.activity;

import android.widget.CompoundButton;

/**
 * 同意用户协议复选框状态更改事件监听器
 */
class RegistCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	final RegistActivity owner;
	
	RegistCheckChangeListener(RegistActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		owner.agreeCheck.setChecked(true);
	}

}
