/*
 * A horizontal row of text tabs tied to a ViewPager: setupTabs builds one equal-width tab per
 * title, a click on a tab moves the pager to that page, and each page change calls onPageSelected,
 * which colours the matching tab orange and the rest grey.
 */
package com.daltabex.instructions.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltabex.instructions.activity.R;

/**
 * 一排标签，每个标签对应 ViewPager 的一页：点标签翻到那一页，翻页时选中的标签跟着变。
 */
public class BottomTabBar extends LinearLayout implements ViewPager.OnPageChangeListener {
	private ViewPager pager;

	public BottomTabBar(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	/** 在 container 中放上各个标签 */
	public void setupTabs(LinearLayout container, String[] titles, ViewPager pager) {
		// Must be set before any tab is clicked, since the click listeners read this field.
		this.pager = pager;
		// Calling setupTabs again rebuilds the tabs from scratch.
		removeAllViews();
		// Ten density-independent pixels turned into pixels, for example 20 at density 2.
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < titles.length; i++) {
			// A final copy of the index, so each click listener keeps its own page number.
			final int page = i;
			TextView tab = new TextView(getContext());
			tab.setText(titles[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, padding, 0, padding);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					BottomTabBar.this.pager.setCurrentItem(page);
				}
			});
			// Zero width with weight 1 shares the row equally, for example a quarter each for four
			// tabs.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		container.addView(this, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// A pager holds one such listener, so this replaces any set before.
		pager.setOnPageChangeListener(this);
		// Colours the tab for the page already shown, since no page-change call comes for it.
		onPageSelected(pager.getCurrentItem());
	}

	@Override
	public void onPageSelected(int position) {
		// A position with no tab leaves every tab grey.
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(getResources().getColor(
					i == position ? R.color.ins_c_orange : R.color.ins_font_grey));
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
