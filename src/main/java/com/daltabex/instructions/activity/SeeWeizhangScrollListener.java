/*
 * Keeps emptyLayout scrolled to the owner's vertical scroll offset on every scroll callback, while
 * scroll-state changes are ignored.
 */
package com.daltabex.instructions.activity;

import com.daltabex.widget.AbsListView;

/**
 * 滚动时监听事件
 * 
 */
class SeeWeizhangScrollListener implements AbsListView.OnScrollListener {

	final SeeWeizhangActivity owner;
	
	SeeWeizhangScrollListener(SeeWeizhangActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		owner.emptyLayout.scrollTo(0, owner.getScrollY());
	}
}
