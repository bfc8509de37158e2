/*
 * Restarts the violation query on pull-to-refresh. It ends the refresh indicator, empties illegals
 * down to a single null entry, zeroes the counters and totals, clears all five item groups and
 * queries again with userCar.
 */
package com.daltabex.instructions.activity;

import com.daltabex.widget.RefreshListView;

/**
 * 下拉刷新监听事件
 */
class SeeWeizhangRefreshListener implements RefreshListView.OnStartListener {

	final SeeWeizhangActivity owner;
	
	SeeWeizhangRefreshListener(SeeWeizhangActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onStart() {
		owner.listView.setRefreshSuccess();
		owner.illegals.clear();
		owner.illegals.add(null);
		owner.count = 0;
		owner.totalScore = 0;
		owner.totalFine = 0;
		owner.errorCount = 0;
		// the failed cities are grouped again
		owner.firstItems.clear();
		owner.secondItems.clear();
		owner.thirdItems.clear();
		owner.fourthItems.clear();
		owner.fifthItems.clear();
		owner.queryNextCity(owner.userCar);
	}
}
