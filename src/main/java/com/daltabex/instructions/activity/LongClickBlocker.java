/*
 * Long-click listener that returns true to consume every long press, so the view's default
 * long-press handling never runs.
 */
package com.daltabex.instructions.activity;

import android.view.View;

class LongClickBlocker implements View.OnLongClickListener {

	final InsReplyAdapter adapter;

	LongClickBlocker(InsReplyAdapter insReplyAdapter) {
		adapter = insReplyAdapter;
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
