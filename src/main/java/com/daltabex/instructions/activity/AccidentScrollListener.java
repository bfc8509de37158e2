package com.daltabex.instructions.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daltabex.common.util.DataUtils;

/**
 * Only the idle state acts. It retries loading when the list sits at the top after a no-network
 * state.
 */
class AccidentScrollListener implements OnScrollListener {
	
	final AccidentActivity activity;
	
	AccidentScrollListener(AccidentActivity activity) {
		this.activity = activity;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
			break;

		case OnScrollListener.SCROLL_STATE_IDLE:
			// These two indices are computed but never read below.
			int itemsLastIndex = activity.listView.getLastVisiblePosition() - 1;
			int itemLastIndex = activity.listView.getCount() - 1;
			
			// Every condition must hold: top of the list, initialized, loadingMore, logged in, and
			// the no-network state showing.
			if (activity.listView.getFirstVisiblePosition() == 0 &&
					activity.initialized &&
					activity.loadingMore &&
					DataUtils.getUser() != null &&
					activity.noNetworkShown) {
				
				// This reaches three levels into the first row's views. It depends on that row's
				// layout being LinearLayout, then RelativeLayout.
				if (activity.listView.getChildCount() > 0) {
					((RelativeLayout) ((LinearLayout) activity.listView.getChildAt(0)).getChildAt(0)).getChildAt(0).setVisibility(View.VISIBLE);
				}
				
				// The flag is cleared before GetData so another idle event does not retry a second
				// time.
				activity.noNetworkShown = false;
				
				activity.GetData();
			}
			break;

		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		
		default:
			break;
		}
	}
}
