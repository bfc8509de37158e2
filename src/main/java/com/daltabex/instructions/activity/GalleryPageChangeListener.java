package com.daltabex.instructions.activity;

import android.support.v4.view.ce;

/**
 * Listens for page changes in the gallery and tracks only the page the user has settled on.
 */
class GalleryPageChangeListener implements ce {
	private final GalleryActivity activity;

	GalleryPageChangeListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int position, float offset, int offsetPixels) {
	}

	@Override
	public void a(int position) {
		// Records the newly selected page; the scroll and state callbacks do nothing.
		activity.currentPosition = position;

	}

	@Override
	public void b(int state) {

	}

}
