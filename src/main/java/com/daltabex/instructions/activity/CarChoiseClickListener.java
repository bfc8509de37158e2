/*
 * Opens car selection from the header only while no car is chosen; with a current car the click is
 * ignored.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.instructions.activity.fragment.TIconCarFragment;

/**
 * 爱车卡选车头部布局点击监听器<br>
 */
class CarChoiseClickListener implements View.OnClickListener {
	final InsCateCommonActivity activity;
	
	CarChoiseClickListener(InsCateCommonActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.currentCar == null) {
			activity.selectedTypes = 1;
			TIconCarFragment.needRefresh = true;
			
			Intent carIntent = new Intent(activity, CarChoiseActivity.class);
			// Request code 7 identifies this launch in the activity's result handling, and
			// selectedTypes of 1 and the refresh flag are set beforehand.
			activity.startActivityForResult(carIntent, 7);
		}
	}
}
