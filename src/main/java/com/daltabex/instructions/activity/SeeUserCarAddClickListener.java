/*
 * Starts CarChoiseActivity with request code 1 to add a car. Before that, it marks
 * TIconCarFragment for refresh and sets carTypeChanged to 1, which the confirm and item handlers
 * later return as types.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.instructions.activity.fragment.TIconCarFragment;

/**
 * 查看车库添加车辆按钮点击监听器
 */
class SeeUserCarAddClickListener implements View.OnClickListener {

	final SeeUserCarActivity owner;
	
	SeeUserCarAddClickListener(SeeUserCarActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		TIconCarFragment.needRefresh = true;
		owner.carTypeChanged = 1;
		owner.startActivityForResult(new Intent(owner, CarChoiseActivity.class), 1);
	}

}
