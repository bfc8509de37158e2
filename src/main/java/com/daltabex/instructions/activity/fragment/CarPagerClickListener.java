/*
 * Makes a tap anywhere on the pager act like a tap on the card at selectedPos.
 */
package com.daltabex.instructions.activity.fragment;

import android.view.View;

/**
 * 点击页卡区域：与点击当前车辆的图片相同。
 */
class CarPagerClickListener implements View.OnClickListener {
	final TIconCarFragment fragment;

	CarPagerClickListener(TIconCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		new CarClickListener(fragment, fragment.selectedPos).onClick(v);
	}
}
