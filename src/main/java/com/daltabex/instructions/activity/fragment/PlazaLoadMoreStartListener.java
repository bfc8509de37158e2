/*
 * Starts loading the next plaza page when the list asks for more.
 */
package com.daltabex.instructions.activity.fragment;

import com.daltabex.widget.RefreshListView;

/**
 * 加载下一页。
 */
class PlazaLoadMoreStartListener implements RefreshListView.OnStartListener {
	final TIconPlazaFragment fragment;

	PlazaLoadMoreStartListener(TIconPlazaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		// The page is counted before the request; PlazaResponseHandler takes it back if the
		// request fails.
		fragment.page++;
		fragment.loadPlaza(1);
	}
}
