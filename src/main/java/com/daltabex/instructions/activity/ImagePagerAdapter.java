/*
 * Pager adapter that makes one ImageDetailFragment per URL in urls; a null array gives no pages.
 */
package com.daltabex.instructions.activity;

import android.support.v4.app.Fragment;

import com.daltabex.instructions.activity.fragment.ImageDetailFragment;

class ImagePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
	public String[] urls;
	final ImagePagerActivity activity;

	public ImagePagerAdapter(ImagePagerActivity act, android.support.v4.app.FragmentManager fm,
			String[] fileList) {
		super(fm);
		activity = act;
		this.urls = fileList;
	}

	@Override
	public int getCount() {
		return urls == null ? 0 : urls.length;
	}

	@Override
	public Fragment getItem(int position) {
		String url = urls[position];
		if (activity.forumType == 3) {
			// With forumType 3, every /p in the URL becomes /big/p, so x/p1.jpg loads
			// x/big/p1.jpg.
			url = url.replaceAll("/p", "/big/p");
		}
		return ImageDetailFragment.newInstance(url);
	}
}
