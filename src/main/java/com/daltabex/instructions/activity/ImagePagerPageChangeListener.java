/*
 * Page change listener for ImagePagerActivity whose three callbacks are empty, so paging triggers
 * no work here.
 */
package com.daltabex.instructions.activity;

import android.support.v4.view.ViewPager;

class ImagePagerPageChangeListener implements ViewPager.OnPageChangeListener {
		final ImagePagerActivity activity;

		ImagePagerPageChangeListener(ImagePagerActivity act) {
			activity = act;
		}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}
}
