/*
 * Serves NavActivity.pages to a ViewPager. Each page view is added to the container when it is
 * instantiated and is returned as its own key, which isViewFromObject matches by identity.
 */
package com.daltabex.instructions.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

class NavPagerAdapter extends PagerAdapter {
	
	final NavActivity activity;
	
	NavPagerAdapter(NavActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(activity.pages.get(position));
		return activity.pages.get(position);
	}

	/**
	 * This overload takes a View and removes the object passed in.
	 */
	@Override
	public void destroyItem(View container, int position, Object view) {
		((ViewPager) container).removeView((View) view);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// This overload removes the view found at this position in pages rather than the object
		// passed in.
		container.removeView(activity.pages.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return activity.pages.size();
	}

	
}
