/*
 * Satisfies RefreshListView.OnStartListener with an onStart that changes no state and starts no
 * request.
 */
package com.daltabex.instructions.activity;

import com.daltabex.widget.RefreshListView;

class SeeWeizhangNoopStartListener implements RefreshListView.OnStartListener {

	final SeeWeizhangActivity owner;
	
	SeeWeizhangNoopStartListener(SeeWeizhangActivity owner) {
		this.owner = owner;
	}
	
	/**
	 * Loading more does nothing here on purpose.
	 */
	@Override
	public void onStart() {
	}

}
