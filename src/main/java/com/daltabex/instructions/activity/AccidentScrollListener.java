package com.daltabex.instructions.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daltabex.common.util.DataUtils;

/**
 * Only the idle state acts. It loads older messages when the list sits at the top after a pull
 * that could not load at once.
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
			// Every condition must hold: top of the list, more history, a pull that waits for idle,
			// logged in, and no load in flight.
			if (activity.listView.getFirstVisiblePosition() == 0 &&
					activity.hasMoreHistory &&
					activity.loadWhenIdle &&
					DataUtils.getUser() != null &&
					activity.loadFinished) {
				
				// This reaches three levels into the first row's views. It depends on that row's
				// layout being LinearLayout, then RelativeLayout.
				if (activity.listView.getChildCount() > 0) {
					((RelativeLayout) ((LinearLayout) activity.listView.getChildAt(0)).getChildAt(0)).getChildAt(0).setVisibility(View.VISIBLE);
				}
				
				// The flag is cleared before loadHistory so another idle event does not retry a second
				// time.
				activity.loadFinished = false;
				
				activity.loadHistory();
			}
			break;

		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		
		default:
			break;
		}
	}
}
