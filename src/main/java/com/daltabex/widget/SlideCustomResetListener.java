package com.daltabex.widget;

import android.view.View;

/**
 * Scrolls the slid item back and notifies the view's listener on click.
 */
class SlideCustomResetListener implements android.view.View.OnClickListener {

	final SlidecustomView view;

	SlideCustomResetListener(SlidecustomView slidecustomview) {
		view = slidecustomview;
	}

	/**
	 * Puts the slid row back first, then reports the selected item to cutListener, which must be
	 * set before this runs.
	 */
	public void onClick(View v) {
		view.scrolledItemView.scrollTo(0, 0);
		view.cutListener.onClick(view.selectedItem);
	}
}
