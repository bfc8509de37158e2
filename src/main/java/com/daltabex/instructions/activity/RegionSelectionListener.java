/*
 * Receives choices from the activity's CarListWindow; every choice closes the window, and only a
 * region choice is passed on to selectRegion together with its full flag.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.component.CarListWindow;
import com.daltabex.instructions.model.CarSeries;
import com.daltabex.instructions.model.CarType;

class RegionSelectionListener implements
		CarListWindow.OnItemSelectedListener {

	final WeizhangCityItemClickListener parent;
	
	RegionSelectionListener(WeizhangCityItemClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onSeriesSelected(CarSeries carSeries) {
		// Series and car type choices only dismiss the window.
		this.parent.activity.carListWindow.dismiss();
	}

	@Override
	public void onCarTypeSelected(CarType carType) {
		this.parent.activity.carListWindow.dismiss();
	}

	@Override
	public void onRegionSelected(String region, boolean full) {
		this.parent.activity.carListWindow.dismiss();
		this.parent.activity.selectRegion(region, full);
	}
}
