/*
 * Clears OverAllVariable.usercarwz and sets ViolationActivity.needRefresh before finishing, so
 * both shared statics are updated before the screen closes.
 */
package com.daltabex.instructions.activity;

import android.view.View;

import com.daltabex.common.OverAllVariable;

/**
 * 点击返回事件监听器
 */
class SeeWeizhangBackClickListener implements View.OnClickListener {

	final SeeWeizhangActivity owner;
	
	SeeWeizhangBackClickListener(SeeWeizhangActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		OverAllVariable.usercarwz = null;
		ViolationActivity.needRefresh = true;
		owner.finish();
	}

}
