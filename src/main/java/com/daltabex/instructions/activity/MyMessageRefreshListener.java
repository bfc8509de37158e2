/*
 * Pull-to-refresh restarts at page 1 and calls loadMessages(0), whose handler clears items and
 * stores the timestamp on success.
 */
package com.daltabex.instructions.activity;

import com.daltabex.widget.RefreshListView.OnStartListener;

class MyMessageRefreshListener implements OnStartListener {
	
	final MyMessageActivity activity;
	
	MyMessageRefreshListener(MyMessageActivity activity) {
		this.activity = activity;
	}

	public void onStart() {
		activity.page = 1;
		activity.loadMessages(0);
	}

}
