/*
 * Pull-to-refresh resets page to 1 and calls loadPosts(0), whose handler clears items and stores
 * the timestamp on success.
 */
package com.daltabex.instructions.activity;

import com.daltabex.widget.RefreshListView.OnStartListener;

class MyTalkRefreshListener implements OnStartListener {
	
	final MyTalkActivity activity;
	
	MyTalkRefreshListener(MyTalkActivity activity) {
		this.activity = activity;
	}

	public void onStart() {
		activity.page = 1;
		activity.loadPosts(0);
	}

}
