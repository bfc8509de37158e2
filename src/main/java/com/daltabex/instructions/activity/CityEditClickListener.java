/*
 * Launches city selection for a result, passing the user's current city code as the int extra
 * "city".
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.util.StringUtils;

/**
 * Opens city selection with cityRequest.
 */
class CityEditClickListener implements View.OnClickListener {

	final UserCenterActivity activity;
	CityEditClickListener(UserCenterActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,CityChoiseActivity.class);
		// 获取上次的城市
		int value = StringUtils.isEmpty(activity.currentUser.getCity()) ? 0
				: Integer.parseInt(activity.currentUser.getCity());
		intent.putExtra("city", value);
		activity.startActivityForResult(intent, activity.cityRequest);
	}

}
