/*
 * Handles taps on a card's car info. The add-car page goes to the car picker through
 * CarClickListener, and a real car opens the garage screen.
 */
package com.daltabex.instructions.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.daltabex.instructions.activity.SeeUserCarActivity;

/**
 * 点击车辆信息：打开我的车库；添加车辆的页卡则去选车。
 */
class CarInfoClickListener implements View.OnClickListener {
	final TIconCarFragment fragment;
	private final int position;

	CarInfoClickListener(TIconCarFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (fragment.carTypes.get(position) == null) {
			CarClickListener.addCar(fragment);
			return;
		}
		Intent intent = new Intent(fragment.getActivity(), SeeUserCarActivity.class);
		// Passes the page index as "item", so the garage screen can start on this car; request
		// code 3 identifies the result.
		intent.putExtra("item", position);
		fragment.getActivity().startActivityForResult(intent, 3);
	}
}
