/*
 * Closes the details screen; when it was opened with an "s" extra, the card's favorite state is
 * first copied into FavoriteActivity.favState.
 */
package com.daltabex.instructions.activity;

import android.view.View;

class TalkDetailsCloseListener implements View.OnClickListener {
	final TalkDetailsActivity activity;

	TalkDetailsCloseListener(TalkDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.getIntent().getSerializableExtra("s") != null) {
			FavoriteActivity.favState = activity.talkCard.getFav();
		}
		activity.finish();
	}
}
