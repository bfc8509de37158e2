package com.daltabex.widget;

import android.view.View;

/**
 * Scrolls the slid item back and notifies the list's listener on click.
 */
class SlideCutResetListener implements android.view.View.OnClickListener {

	final SlideCutListView listView;

	SlideCutResetListener(SlideCutListView listview) {
		listView = listview;
	}

	/**
	 * Puts the slid row back first, then passes the selected item to the cut listener; a null
	 * cutListener throws.
	 */
	public void onClick(View view) {
		listView.scrolledItemView.scrollTo(0, 0);
		listView.cutListener.onClick(listView.selectedItem);
	}
}
