/*
 * Handles the cancel button of CommitActivity's popup by dismissing the window and clearing the
 * animation on its layout.
 */
package com.daltabex.instructions.activity;

import android.view.View;

class CancelPopupClickListener implements View.OnClickListener {
	private final CommitActivity activity;

	CancelPopupClickListener(CommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		activity.popupLayout.clearAnimation();
	}
}
