/*
 * Returns the tapped city to the caller of CityActivity: it fills the activity's own launch intent
 * with the city's pk, name and today value and finishes with RESULT_OK.
 */
package com.daltabex.instructions.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {

	final CityActivity activity;

	CityItemClickListener(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// The launching intent is reused as the result intent, so any extras it already held are
		// returned too.
		Intent intent = activity.getIntent();
		intent.putExtra("id", activity.cities.get(position).getPk());
		intent.putExtra("z", activity.cities.get(position).getRname());
		intent.putExtra("num", activity.cities.get(position).getToday());
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
