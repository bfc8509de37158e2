/*
 * Handles a tap on the brand list. Rows flagged 1 are ignored, "★" rows go straight to a car type,
 * and any other row opens a side window listing that brand's models.
 */
package com.daltabex.instructions.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.daltabex.common.util.DataUtils;
import com.daltabex.instructions.component.CarListWindow;

/**
 * 
 * 功能：车品牌点击监听器
 *
 */
class CarBrandItemClickListener implements AdapterView.OnItemClickListener {
	
	CarBrandItemClickListener(CarChoiseActivity activity){
		this.activity=activity;
	}
	final CarChoiseActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Stored on the activity because CarListSelectionListener reads it later to copy the
		// brand's details.
		activity.selectedIndex = position;
		if (activity.spellItems.get(activity.selectedIndex).getFlag() == 1) {
			return;
		} else {
			if (activity.spellItems.get(activity.selectedIndex).getSpell()
					.equals("★")) {
				// The car type list is offset by one, so position 3 picks index 2.
				activity.gotoCarType(DataUtils.getCarType().get(activity.selectedIndex - 1));
			} else {
				// Created once and reused; later taps only load another brand into it.
				if (activity.carListWindow == null) {
					activity.carListWindow = new CarListWindow(activity,
							new CarListSelectionListener(this),
							activity.listView.getHeight(), null, null, activity);
				}
				activity.carListWindow.loadBrand(activity.spellItems.get(activity.selectedIndex)
						.getPk());
				// The y offset is 44 dp in pixels, for example 88 at density 2.0.
				activity.carListWindow.showAtLocation(activity.listView, Gravity.RIGHT,
						0, (int) (44 * activity.getResources().getDisplayMetrics().density));
			}
		}

	}

}
