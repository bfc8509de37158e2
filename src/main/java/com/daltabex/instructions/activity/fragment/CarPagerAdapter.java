/*
 * Serves the fragment's ready-built page views to the car ViewPager, one per entry in pageViews.
 * Pages are attached when needed and detached when they leave, instead of being inflated again.
 */
package com.daltabex.instructions.activity.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 车辆页卡的适配器：每辆车一页（最后是添加车辆）。
 */
class CarPagerAdapter extends PagerAdapter {
	final TIconCarFragment fragment;

	CarPagerAdapter(TIconCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its view, so a view matches only itself.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = fragment.pageViews.get(position);
		// The same view object is attached again each time its page comes back; this works because
		// destroyItem always detaches it first.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
