/*
 * Builds the same intent as the add button. It opens AddweizhangActivity for a result with code 1,
 * with userCar as wzc and type taken from num or set to -1.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

/**
 * 编辑点击事件监听
 * 
 */
class SeeWeizhangEditClickListener implements View.OnClickListener {

	final SeeWeizhangActivity owner;
	
	SeeWeizhangEditClickListener(SeeWeizhangActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner, AddweizhangActivity.class);
		if (owner.getIntent().getSerializableExtra("num") != null) {
			intent.putExtra("type", owner.getIntent().getSerializableExtra("num").toString());
		} else {
			intent.putExtra("type", -1);
		}
		intent.putExtra("wzc", owner.userCar);
		owner.startActivityForResult(intent, 1);
	}
}
