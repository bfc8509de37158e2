/*
 * Pull-down refresh: resets offset to 0 and asks FavoriteActivity.loadData for page 0, whose reply
 * replaces the list.
 */
package com.daltabex.instructions.activity;

import com.daltabex.widget.RefreshListView.OnStartListener;

/**
 * 下拉刷新事件监听器
 */
class FavoriteRefreshListener implements OnStartListener {
	private final FavoriteActivity activity;

	FavoriteRefreshListener(FavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.offset = 0;
		activity.loadData(0);
	}
}
