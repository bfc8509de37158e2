/*
 * Moves bgImage in step with the ViewPager's scroll; the selected and state callbacks do nothing.
 */
package com.daltabex.instructions.activity;

import android.support.v4.view.ViewPager;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class NavPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final NavActivity activity;
	
	NavPageChangeListener(NavActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		
	}
	
	// Slides the page indicator along with the pager scroll
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The target x is indicatorOffset times the fractional page, e.g. an offset of 120 at page
		// 1 scrolled 0.5 gives 180. Each animation starts from the previous target kept in
		// indicatorX.
		float off = activity.indicatorOffset * (position + positionOffset);
		Animation ta = new TranslateAnimation(activity.indicatorX, off, 0, 0);
		activity.indicatorX = off;
		ta.setDuration(30);
		// fillAfter keeps the image drawn at the end position, since the animation does not move
		// the view itself.
		ta.setFillAfter(true);
		activity.bgImage.startAnimation(ta);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}


}
