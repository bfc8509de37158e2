/*
 * Handles pull-to-refresh: it resets paging to page 1, clears the timestamp and requests a fresh
 * list.
 */
package com.daltabex.instructions.activity.fragment;

import com.daltabex.widget.RefreshListView;

/**
 * 下拉刷新：从第一页重新加载。
 */
class PlazaRefreshStartListener implements RefreshListView.OnStartListener {
	final TIconPlazaFragment fragment;

	PlazaRefreshStartListener(TIconPlazaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		fragment.page = 1;
		fragment.timestamp = 0;
		fragment.loadPlaza(0);
	}
}
