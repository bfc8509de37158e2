/*
 * Closes CityActivity when its back button is clicked, with no result set.
 */
package com.daltabex.instructions.activity;

import android.view.View;

/**
 * 返回按钮事件
 * 
 * 
 */
class CityBackClickListener implements View.OnClickListener {

	final CityActivity activity;

	CityBackClickListener(CityActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
