/*
 * Opens AddweizhangActivity for a result with request code 1, passing the owner's userCar as wzc.
 * The type extra is the string form of the launching intent's num extra, or the int -1 when that
 * extra is absent.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

/**
 * 添加按钮点击事件监听
 * 
 */
class SeeWeizhangAddClickListener implements View.OnClickListener {

	final SeeWeizhangActivity owner;
	
	SeeWeizhangAddClickListener(SeeWeizhangActivity owner) {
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
