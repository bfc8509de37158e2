/*
 * Empties CommitActivity's current selection by nulling its selection field and then redrawing
 * through refreshSelection().
 */
package com.daltabex.instructions.activity;

import android.view.View;

/**
 * 清空按钮事件监听器
 */
class CommitClearClickListener implements View.OnClickListener {
	private final CommitActivity activity;

	CommitClearClickListener(CommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selection = null;
		activity.refreshSelection();
	}

}
