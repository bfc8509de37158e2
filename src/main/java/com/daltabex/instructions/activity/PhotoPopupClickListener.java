/*
 * Photo button of CommitActivity's popup: runs activity.photo() first, then dismisses the popup
 * and clears its layout animation.
 */
package com.daltabex.instructions.activity;

import android.view.View;

class PhotoPopupClickListener implements View.OnClickListener {
	private final CommitActivity activity;

	PhotoPopupClickListener(CommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.photo();
		activity.popupWindow.dismiss();
		activity.popupLayout.clearAnimation();
	}
}
