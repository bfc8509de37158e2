/*
 * Shows the activity's popup at the bottom of anchorView, with the soft input closed first. It
 * also registers itself on the popup's main view, so clicks there run the same steps.
 */
package com.daltabex.instructions.activity;

import android.view.Gravity;
import android.view.View;

class PopupShowClickListener implements View.OnClickListener {

	final AddweizhangActivity activity;

	PopupShowClickListener(AddweizhangActivity addweizhangActivity) {
		activity = addweizhangActivity;
	}

	@Override
	public void onClick(View v) {
		activity.popupView.findViewById(R.id.main).setOnClickListener(this);
		// Input is closed before the popup appears, so the keyboard does not stay over it.
		activity.closeInput();
		activity.popupWindow.setContentView(activity.popupView);
		activity.popupWindow.showAtLocation(activity.anchorView, Gravity.BOTTOM, 0, 0);
	}
}
