/*
 * Resets to the first reply page and reloads with load type 0 for a pull-to-refresh.
 */
package com.daltabex.instructions.activity;

import com.daltabex.widget.RefreshListView;

/**
 * 爱车卡详情页下拉刷新监听器<br>
 */
class InsDescRefreshListener implements RefreshListView.OnStartListener {
	final InsDescActivity activity;
	
	InsDescRefreshListener(InsDescActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		activity.page = 1;
		activity.loadContent(0);
	}
}
