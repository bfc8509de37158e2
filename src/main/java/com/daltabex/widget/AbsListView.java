package com.daltabex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView whose scroll listener is told of this list, so that its subclasses can watch the
 * scrolling themselves and still hand it on.
 */
public class AbsListView extends ListView {

	public interface OnScrollListener {
		void onScrollStateChanged(AbsListView view, int scrollState);

		void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	private OnScrollListener scrollListener;

	public AbsListView(Context context) {
		this(context, null);
	}

	public AbsListView(Context context, AttributeSet attrs) {
		// Passes the ListView default style, so this view is styled like a plain ListView.
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public AbsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Installs the bridge once through super; calling the platform setOnScrollListener later
		// would replace it and stop all forwarding.
		super.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
				onListScrollStateChanged(scrollState);
			}

			@Override
			public void onScroll(android.widget.AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				onListScroll(firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}

	/**
	 * An overload, not an override, because it takes this class's listener type; null stops
	 * forwarding.
	 */
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	/**
	 * Subclasses override this to watch scrolling and call super to keep the listener informed.
	 */
	protected void onListScrollStateChanged(int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(this, scrollState);
		}
	}

	protected void onListScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(this, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
