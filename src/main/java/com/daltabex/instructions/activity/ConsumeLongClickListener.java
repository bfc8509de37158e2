/*
 * Returns true for every long press on the post's web view, marking it handled so no default
 * long-press action follows.
 */
package com.daltabex.instructions.activity;

import android.view.View;

class ConsumeLongClickListener implements View.OnLongClickListener {
	final TalkDetailsAdapter adapter;

	ConsumeLongClickListener(TalkDetailsAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
