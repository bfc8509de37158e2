/*
 * Opens the car choice screen for a result under request code 2, which is what identifies its
 * reply when it comes back to AddweizhangActivity's onActivityResult.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

/**
 * 
 * 功能：点击跳转到车辆选择界面的监听器
 *
 */
class AddweizhangCarChoiceListener implements View.OnClickListener {
	
	AddweizhangCarChoiceListener(AddweizhangActivity activity){
		this.activity=activity;
	}
	final AddweizhangActivity activity;

	@Override
	public void onClick(View v) {
		Intent type = new Intent(activity, CarChoiseActivity.class);
		activity.startActivityForResult(type, 2);
	}

}
