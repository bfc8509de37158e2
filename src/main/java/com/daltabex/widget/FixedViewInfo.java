package com.daltabex.widget;

import android.view.View;

/**
 * One fixed header or footer row: its view, its item data and whether it can be selected.
 */
public class FixedViewInfo {

	/** The view to add to the list */
	public View view;

	public Object data;

	public boolean selectable;

	/**
	 * Set once when created and never changed here.
	 */
	final RefreshListView listView;

	public FixedViewInfo(RefreshListView listView) {
		this.listView = listView;
	}

}
