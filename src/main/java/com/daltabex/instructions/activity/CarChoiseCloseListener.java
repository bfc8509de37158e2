/*
 * Close button that clears CommitActivity.fromCommit and TIconCarFragment.needRefresh before
 * finishing the car choice screen, so both flags read false once it is gone.
 */
package com.daltabex.instructions.activity;

import android.view.View;

import com.daltabex.instructions.activity.fragment.TIconCarFragment;

/**
 * 
 * 功能：关闭窗口的监听器
 *
 */
class CarChoiseCloseListener implements View.OnClickListener {

	CarChoiseCloseListener(CarChoiseActivity activity){
		this.activity=activity;
	}
	final CarChoiseActivity activity;


	@Override
	public void onClick(View v) {
		CommitActivity.fromCommit = false;// 重置车辆设置标识
		TIconCarFragment.needRefresh = false;
		activity.finish();
	}

}
