/*
 * Holds attribute arrays for reading a list's styled attributes, along with index constants that
 * give each attribute's position within its array.
 */
package com.daltabex.widget;

public final class ListViewStyleable {
	/**
	 * Order matters, because each AbsListView_ constant below is the index of its attribute here,
	 * e.g. transcriptMode is at 4. Adding or moving an entry means renumbering those constants.
	 */
	public static final int[] AbsListView = { 
		android.R.attr.listSelector,
		android.R.attr.drawSelectorOnTop,
		android.R.attr.stackFromBottom, 
		android.R.attr.scrollingCache, 
		android.R.attr.transcriptMode, 
		android.R.attr.cacheColorHint, 
		android.R.attr.choiceMode, 
        android.R.attr.smoothScrollbar 
	};
        
	public static final int AbsListView_android_listSelector = 0;
        
	public static final int AbsListView_android_drawSelectorOnTop = 1;
        
	public static final int AbsListView_android_stackFromBottom = 2;
        
	public static final int AbsListView_android_scrollingCache = 3;
        
	public static final int AbsListView_android_transcriptMode = 4;
        
	public static final int AbsListView_android_cacheColorHint = 5;
        
	public static final int AbsListView_android_choiceMode = 6;
        
	public static final int AbsListView_android_smoothScrollbar = 7;

	/**
	 * The RefreshListView_ constants below follow this order, from entries at 0 to
	 * overScrollFooter at 6, e.g. dividerHeight is at 2.
	 */
	public static final int[] RefreshListView = { 
		android.R.attr.entries, android.R.attr.divider,
		android.R.attr.dividerHeight,
		android.R.attr.headerDividersEnabled,
		android.R.attr.footerDividersEnabled,
		android.R.attr.overScrollHeader,
		android.R.attr.overScrollFooter 
	};

	public static final int RefreshListView_android_entries = 0;

	public static final int RefreshListView_android_divider = 1;

	public static final int RefreshListView_android_dividerHeight = 2;

	public static final int RefreshListView_android_headerDividersEnabled = 3;

	public static final int RefreshListView_android_footerDividersEnabled = 4;

	public static final int RefreshListView_android_overScrollHeader = 5;

	public static final int RefreshListView_android_overScrollFooter = 6;
}
