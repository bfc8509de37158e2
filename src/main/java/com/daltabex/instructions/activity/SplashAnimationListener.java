/*
 * When the splash animation ends, launches HomeActivity if the stored NAV_FIRST value is exactly
 * "yes", and NavActivity otherwise. A missing value counts as not "yes", and repeat and start
 * events do nothing.
 */
package com.daltabex.instructions.activity;

import android.view.animation.Animation;

import com.daltabex.common.util.DataUtils;

class SplashAnimationListener implements Animation.AnimationListener {

	final LoadingActivity activity;

	SplashAnimationListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		String diver = DataUtils.getDiver(DataUtils.NAV_FIRST);
		if (diver != null && diver.equals("yes")) {
			activity.launch(HomeActivity.class);
		} else {
			activity.launch(NavActivity.class);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
