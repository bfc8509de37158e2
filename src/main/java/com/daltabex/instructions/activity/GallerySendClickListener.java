/*
 * Send handler that redirects the activity's intent to CommitActivity and finishes every activity
 * in ActivityStack. It clears OverAllVariable.listd, then starts the intent and closes the
 * gallery.
 */
package com.daltabex.instructions.activity;

import android.view.View;

import com.daltabex.common.OverAllVariable;
import com.daltabex.photo.util.ActivityStack;

class GallerySendClickListener implements View.OnClickListener {
	final GalleryActivity activity;

	GallerySendClickListener(GalleryActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.intent.setClass(activity.context, CommitActivity.class);
		if (ActivityStack.activities != null) {
			for (int i = 0; i < ActivityStack.activities.size(); i++) {
				ActivityStack.activities.get(i).finish();
			}
		}
		OverAllVariable.listd.clear();
		activity.startActivity(activity.intent);
		activity.finish();
	}
}
