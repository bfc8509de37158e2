/*
 * Pull-up load: sets offset to the number of favorites already held (for example, 20), then asks
 * FavoriteActivity.loadData for page 1.
 */
package com.daltabex.instructions.activity;

import com.daltabex.widget.RefreshListView.OnStartListener;

/**
 * 上拉读取更多事件监听器
 */
class FavoriteLoadMoreListener implements OnStartListener {
	private final FavoriteActivity activity;

	FavoriteLoadMoreListener(FavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.offset = activity.favorites.size();
		activity.loadData(1);
	}
}
