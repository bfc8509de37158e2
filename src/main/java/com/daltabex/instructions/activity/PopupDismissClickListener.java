/*
 * Closes the activity's popupWindow when the view it is attached to is clicked.
 */
package com.daltabex.instructions.activity;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {

	final AddweizhangActivity activity;

	PopupDismissClickListener(AddweizhangActivity addweizhangActivity) {
		this.activity = addweizhangActivity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}
}
