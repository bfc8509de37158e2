/*
 * Keeps GalleryActivity.currentIndex equal to the page the ViewPager selects, and ignores scroll
 * progress and scroll-state changes.
 */
package com.daltabex.instructions.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class GalleryPageChangeListener implements OnPageChangeListener {
	private final GalleryActivity activity;

	GalleryPageChangeListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentIndex = position;

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
