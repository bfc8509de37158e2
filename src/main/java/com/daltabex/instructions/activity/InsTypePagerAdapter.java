/*
 * FragmentPagerAdapter whose pages live in the activity's fragments array. getItem creates each
 * page lazily from the activity's category and the type at the same position, then caches it in
 * the array so later calls return the same instance.
 */
package com.daltabex.instructions.activity;

import android.support.v4.app.Fragment;

import com.daltabex.instructions.activity.fragment.ITypeFragment;
import com.daltabex.instructions.activity.fragment.ITypeTileFragment;
import com.daltabex.instructions.model.InsType;

public class InsTypePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	final InsTypeActivity activity;

	public InsTypePagerAdapter(InsTypeActivity activity, android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	// 返回指定位置的 Fragment，首次访问时创建
	@Override
	public Fragment getItem(int position) {
		// The types list must have an entry for every index of fragments, since both are read at
		// the same position.
		if (activity.fragments[position] == null) {
			int flag = activity.cate.getFlag();
			// Flag 1 picks the tile fragment.
			if (flag == 1) {
				activity.fragments[position] = new ITypeTileFragment(activity.cate,
						activity.types.get(position));
			} else {
				activity.fragments[position] = new ITypeFragment(activity.cate, activity.types.get(position));
			}
		}
		return activity.fragments[position];
	}

	// 页面数量
	@Override
	public int getCount() {
		// While the fragments array is null the pager reports zero pages.
		return activity.fragments != null ? activity.fragments.length : 0;
	}
}
