/*
 * Search button handler that logs the home search analytics event with MobclickAgent, then opens
 * SearchActivity.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.Constants;
import com.umeng.analytics.MobclickAgent;

class HomeSearchClickListener implements View.OnClickListener {
	final HomeActivity activity;

	HomeSearchClickListener(HomeActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity, Constants.YM_HOME_SEARCH);
		activity.startActivity(new Intent(activity,
                SearchActivity.class));
	}
}
