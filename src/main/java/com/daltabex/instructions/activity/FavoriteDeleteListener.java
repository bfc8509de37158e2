/*
 * Forwards a tap on a row's slide-out button to FavoriteActivity.deleteFavorite with that row's
 * position.
 */
package com.daltabex.instructions.activity;

import com.daltabex.widget.SlideCutListView.OnClickSlideButton;

class FavoriteDeleteListener implements OnClickSlideButton {
	private final FavoriteActivity activity;

	FavoriteDeleteListener(FavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int position) {
		activity.deleteFavorite(position);
	}
}
