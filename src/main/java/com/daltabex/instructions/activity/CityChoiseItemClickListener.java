/*
 * Handles taps in the CityChoiseActivity list; only letter header rows (flag 1) react, by passing
 * the position to cityAdapter.onSectionClick, and other rows do nothing here.
 */
package com.daltabex.instructions.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 城市选择 - 城市列表条目点击事件
 * 
 * 
 */
class CityChoiseItemClickListener implements AdapterView.OnItemClickListener {
	
	final CityChoiseActivity activity;
	
	CityChoiseItemClickListener(CityChoiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.spellItems.get(position).getFlag() == 1) {
			activity.cityAdapter.onSectionClick(position);
		}
	}
}
