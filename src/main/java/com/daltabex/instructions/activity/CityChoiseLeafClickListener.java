/*
 * Called when a leaf city is tapped; the tapped view's tag must be a map with "pk" and "name"
 * entries, and these are passed to activity.returnCity.
 */
package com.daltabex.instructions.activity;

import android.view.View;

import com.daltabex.instructions.component.CityAdapter.OnLeafItemClickListener;

import java.util.Map;

class CityChoiseLeafClickListener implements OnLeafItemClickListener {

	final CityChoiseActivity activity;
	
	CityChoiseLeafClickListener(CityChoiseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLeafItemClick(View view) {
		@SuppressWarnings("unchecked")
		Map<String, String> info = (Map<String, String>) view.getTag();
		// Integer.parseInt throws if "pk" is missing or not numeric.
		int id = Integer.parseInt(info.get("pk"));
		String name = info.get("name").toString();
		activity.returnCity(id, name);
	}
}
