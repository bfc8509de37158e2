/*
 * Close button handler that finishes the image file activity.
 */
package com.daltabex.instructions.activity;

import android.view.View;

class ImageFileCloseListener implements View.OnClickListener {
	final ImageFileActivity activity;

	ImageFileCloseListener(ImageFileActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
