/*
 * Moves the page counter forward, then requests the next batch of replies with load type 1.
 */
package com.daltabex.instructions.activity;

import com.daltabex.widget.RefreshListView;

/**
 * 爱车卡详情页加载更多监听器<br>
 */
class InsDescLoadMoreListener implements RefreshListView.OnStartListener {
	final InsDescActivity activity;
	
	InsDescLoadMoreListener(InsDescActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		activity.page ++;
		activity.loadContent(1);
	}
}
