/*
 * Requests the next page of posts: page rises before loadPosts(1), and MyTalkResponseHandler
 * lowers it again if the load fails.
 */
package com.daltabex.instructions.activity;

import com.daltabex.widget.RefreshListView.OnStartListener;

class MyTalkLoadMoreListener implements OnStartListener {
	
	final MyTalkActivity activity;
	
	MyTalkLoadMoreListener(MyTalkActivity activity) {
		this.activity = activity;
	}

	public void onStart() {
		activity.page++;
		activity.loadPosts(1);
	}

}
