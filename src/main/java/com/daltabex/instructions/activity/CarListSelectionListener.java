/*
 * Receives picks from the brand's CarListWindow. For a series or a car type it dismisses the
 * window and takes the brand's pk, name and icon from spellItems at the activity's selectedIndex.
 * It stamps these onto the series and hands it to the matching navigation method.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.component.CarListWindow.OnItemSelectedListener;
import com.daltabex.instructions.model.CarSeries;
import com.daltabex.instructions.model.CarType;

/**
 * 
 * 功能：车型号选择监听器
 *
 */
class CarListSelectionListener implements OnItemSelectedListener {

	
	CarListSelectionListener(CarBrandItemClickListener owner){
		this.owner=owner;
	}
	final CarBrandItemClickListener owner;
	@Override
	public void onSeriesSelected(CarSeries seriesCar) {
		owner.activity.carListWindow.dismiss();
		// selectedIndex still points at the brand tapped when the window was loaded, so it must
		// not change while the window is open.
		seriesCar.setBrandPk(owner.activity.spellItems.get(owner.activity.selectedIndex).getPk());
		seriesCar.setBrandName(owner.activity.spellItems.get(owner.activity.selectedIndex).getName());
		seriesCar.setBrandIcon(owner.activity.spellItems.get(owner.activity.selectedIndex).getIcon());
		owner.activity.gotoCarNumSelect(seriesCar);

	}

	@Override
	public void onCarTypeSelected(CarType type) {
		owner.activity.carListWindow.dismiss();
		type.getSeries()
				.setBrandPk(
						owner.activity.spellItems.get(owner.activity.selectedIndex)
								.getPk());
		type.getSeries().setBrandName(
				owner.activity.spellItems.get(owner.activity.selectedIndex).getName());
		type.getSeries().setBrandIcon(
				owner.activity.spellItems.get(owner.activity.selectedIndex).getIcon());
		owner.activity.gotoCarType(type);

	}

	@Override
	public void onRegionSelected(String query, boolean isEmpty) {

	}

}
