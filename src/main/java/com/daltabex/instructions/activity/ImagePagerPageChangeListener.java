package com.daltabex.instructions.activity;

/**
 * Page-change callbacks that all do nothing.
 */
class ImagePagerPageChangeListener implements android.support.v4.view.ce {
		final ImagePagerActivity activity;

		ImagePagerPageChangeListener(ImagePagerActivity act) {
			activity = act;
		}

	@Override
	public void a(int state) {
	}

	@Override
	public void a(int position, float offset, int offsetPixels) {
	}

	@Override
	public void b(int position) {
	}
}
