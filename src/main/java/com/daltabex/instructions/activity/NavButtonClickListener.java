/*
 * Closes the nav screen on tap. When aboutText is null, it first records NAV_FIRST as "yes",
 * starts HomeActivity and passes R.anim.none for both transition animations; otherwise it only
 * finishes.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.util.DataUtils;

class NavButtonClickListener implements View.OnClickListener {
	
	final NavActivity activity;
	
	NavButtonClickListener(NavActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.aboutText != null) {
			activity.finish();
		} else {
			DataUtils.setDiver(DataUtils.NAV_FIRST, "yes");
			activity.startActivity(new Intent(activity, HomeActivity.class));
			activity.finish();
			
			activity.overridePendingTransition(R.anim.none, R.anim.none);
		}
	}

}
