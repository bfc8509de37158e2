package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.photo.util.ActivityStack;

/**
 * Handles the gallery back button; each branch ends on its own finish() and then the last line
 * calls finish() again.
 */
class GalleryBackClickListener implements View.OnClickListener {
	final GalleryActivity activity;

	GalleryBackClickListener(GalleryActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		// Flag checks run in order, so a pending commit wins over show-all; each flag is reset
		// here as it is used.
		if (AlbumActivity.pendingCommit) {
			AlbumActivity.pendingCommit = false;
			activity.finish();
		} else if (ShowAllPhotoActivity.isShowAll) {
			ShowAllPhotoActivity.isShowAll = false;
			activity.finish();
		} else {
			// Without either flag, every stacked activity is closed before CommitActivity is
			// opened.
			if (ActivityStack.activities!=null) {
				for (int i = 0; i < ActivityStack.activities.size(); i++) {
					ActivityStack.activities.get(i).finish();
				}
			}
			activity.startActivity(new Intent(activity, CommitActivity.class));
		}
		activity.finish();
	}
}
