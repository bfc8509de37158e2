/*
 * Sends the user to car selection when the activity has no current car; once a car is set, the
 * click does nothing.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.instructions.activity.fragment.TIconCarFragment;

/**
 * 爱车点击未选车提示<br>
 */
class CarChoiseAltClickListener implements View.OnClickListener {
	final InsCateCommonActivity activity;
	
	CarChoiseAltClickListener(InsCateCommonActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.currentCar == null) {
			TIconCarFragment.needRefresh = true;
			activity.selectedTypes = 1;
			//提示选车
			Intent carIntent = new Intent(activity, CarChoiseActivity.class);
			// selectedTypes and the fragment refresh flag are set before the launch, so they
			// already hold when request code 7 returns.
			activity.startActivityForResult(carIntent, 7);
		}
	}
}
