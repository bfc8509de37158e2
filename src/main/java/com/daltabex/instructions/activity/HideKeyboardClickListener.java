/*
 * Hides the soft keyboard for CommitActivity's content box when the attached view is tapped, using
 * the box's window token; nothing else changes.
 */
package com.daltabex.instructions.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardClickListener implements View.OnClickListener {
	private final CommitActivity activity;

	HideKeyboardClickListener(CommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
	}
}
