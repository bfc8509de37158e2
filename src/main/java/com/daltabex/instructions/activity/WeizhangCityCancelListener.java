/*
 * Cancels city selection: clears the chosen cities and resets the static multiSelect and
 * carListShowing flags, which would otherwise carry over to the next CityforWeizhang, then
 * finishes without a result.
 */
package com.daltabex.instructions.activity;

import android.view.View;

/**
 * 取消按钮点击事件
 *
 */
class WeizhangCityCancelListener implements View.OnClickListener {

	final CityforWeizhang activity;
	
	WeizhangCityCancelListener(CityforWeizhang activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.selectedCities.clear();
		CityforWeizhang.multiSelect = false;
		CityforWeizhang.carListShowing = false;
		this.activity.finish();
	}
}
