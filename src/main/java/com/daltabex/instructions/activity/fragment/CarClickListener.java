/*
 * Handles taps on a car card. A null entry in carTypes marks the add-car page and opens the car
 * picker. Any other car becomes the current car and its manual opens.
 */
package com.daltabex.instructions.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.util.DataUtils;
import com.daltabex.instructions.activity.CarChoiseActivity;
import com.daltabex.instructions.activity.InsCateCommonActivity;

/**
 * 点击车辆图片：打开这辆车的说明书；添加车辆的页卡则去选车。
 */
class CarClickListener implements View.OnClickListener {
	final TIconCarFragment fragment;
	private final int position;

	CarClickListener(TIconCarFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	/** 去选车，选好后加入车库 */
	static void addCar(TIconCarFragment fragment) {
		TIconCarFragment.needRefresh = true;
		fragment.needReload = true;
		fragment.getActivity().startActivityForResult(new Intent(fragment.getActivity(), CarChoiseActivity.class), 1);
	}

	@Override
	public void onClick(View v) {
		// A null car type stands for the add-car page, not a car.
		if (fragment.carTypes.get(position) == null) {
			addCar(fragment);
			return;
		}
		// 说明书的其他页面都读当前的车
		DataUtils.setCarType(fragment.carTypes.get(position));
		Intent intent = new Intent(fragment.getActivity(), InsCateCommonActivity.class);
		intent.putExtra("car", fragment.carTypes.get(position));
		// Request code 2 tells the activity result handler that a manual screen has closed.
		fragment.getActivity().startActivityForResult(intent, 2);
	}
}
