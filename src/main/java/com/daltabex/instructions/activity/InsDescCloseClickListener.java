/*
 * Closes the detail screen; when it was opened with an "s" extra, it first copies the card's
 * favourite state into FavoriteActivity.favState.
 */
package com.daltabex.instructions.activity;

import android.view.View;

/**
 * 爱车卡从详情退出监听器<br>
 */
class InsDescCloseClickListener implements View.OnClickListener {
	final InsDescActivity activity;
	
	InsDescCloseClickListener(InsDescActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A null fav leaves favState unchanged.
		if (activity.getIntent().getSerializableExtra("s") != null 
				&& activity.card.getFav() != null) {
			FavoriteActivity.favState = activity.card.getFav();
		}
		activity.finish();
	}
}
