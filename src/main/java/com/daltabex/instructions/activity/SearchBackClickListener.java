/*
 * Closes the search screen on any click by finishing SearchActivity.
 */
package com.daltabex.instructions.activity;

import android.view.View;

/**
 * 返回键监听事件
 */
class SearchBackClickListener implements View.OnClickListener {

	final SearchActivity owner;
	
	SearchBackClickListener(SearchActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.finish();
	}

}
