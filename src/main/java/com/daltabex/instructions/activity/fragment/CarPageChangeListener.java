/*
 * Keeps the top card strip and the dot indicator in step with the car pager while it scrolls, and
 * records the chosen page in the fragment.
 */
package com.daltabex.instructions.activity.fragment;

import android.support.v4.view.ViewPager;

import com.daltabex.common.util.ViewUtils;

/**
 * 翻页时顶部的卡片与指示器跟着移动：当前卡片显示车辆信息、图片无边距，其余卡片相反。
 */
class CarPageChangeListener implements ViewPager.OnPageChangeListener {
	final TIconCarFragment fragment;

	CarPageChangeListener(TIconCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		// Scrolls the strip by one card width plus margin per page; for example, position 1 with
		// offset 0.5, width 200 and margin 20 gives 1.5 × 220 = 330 px.
		fragment.topScroll.scrollTo((int) ((position + offset) * (fragment.cardWidth + fragment.cardMargin)), 0);
		for (int i = 0; i < fragment.cardImages.size(); i++) {
			// 1 for the current card, 0 for cards a page or more away
			float shown = Math.max(0, 1 - Math.abs(i - (position + offset)));
			// Padding grows as a card moves away. Where position + offset is 1.5, card 2 gets
			// shown = 0.5 and half of cardPadding, while card 3 gets shown = 0 and the full
			// padding.
			int padding = (int) (fragment.cardPadding * (1 - shown));
			fragment.cardImages.get(i).setPadding(0, padding, 0, padding);
			fragment.cardInfoLayouts.get(i).setAlpha(shown);
		}
		// 指示器：每页移动一个圆点（圆点宽与 8dp 间距）
		int step = fragment.indicatorImage.getWidth() + ViewUtils.dipTOpx(fragment.getActivity(), 8.0F);
		// At position 2 with offset 0.25 the dot moves 2.25 steps to the right.
		fragment.indicatorImage.setTranslationX((position + offset) * step);
	}

	@Override
	public void onPageSelected(int position) {
		// Both fields hold the same page; CarPagerClickListener uses selectedPos to decide which
		// car a tap opens.
		fragment.selectedPos = position;
		fragment.pagePosition = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
