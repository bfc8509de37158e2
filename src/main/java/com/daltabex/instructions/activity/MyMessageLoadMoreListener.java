/*
 * Starts loading the next page: page is incremented before loadMessages(1), and
 * MyMessageResponseHandler decrements it again on failure.
 */
package com.daltabex.instructions.activity;

import com.daltabex.widget.RefreshListView.OnStartListener;

class MyMessageLoadMoreListener implements OnStartListener {
	
	final MyMessageActivity activity;
	
	MyMessageLoadMoreListener(MyMessageActivity activity) {
		this.activity = activity;
	}

	public void onStart() {
		activity.page++;
		activity.loadMessages(1);
	}

}
