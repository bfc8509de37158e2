package com.daltabex.instructions.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 发布话题按钮监听器
 */
class CommitSendClickListener implements View.OnClickListener {
	private final CommitActivity activity;

	CommitSendClickListener(CommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
		// The photo files are written before sending, since sendMessage checks and uploads them.
		activity.getPhoto();
		activity.sendMessage();
	}
}
