/*
 * Handles the album button of CommitActivity's popup. It saves any typed text into the shared
 * Commit_message, empties listd, opens ImageFileActivity with a slide transition, then closes the
 * popup.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.StringUtils;

class AlbumPopupClickListener implements View.OnClickListener {
	private final CommitActivity activity;

	AlbumPopupClickListener(CommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only non-empty text is saved, so an earlier saved message is kept when the box is empty.
		if (!StringUtils.isEmpty(activity.contentEdit.getText().toString())) {
			OverAllVariable.Commit_message = activity.contentEdit.getText().toString();
		}
		// The album screen starts a new session: listd holds only the picks made there.
		OverAllVariable.listd.clear();
		Intent intent = new Intent(activity, ImageFileActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_translate_in,
				R.anim.activity_translate_out);
		activity.popupWindow.dismiss();
		activity.popupLayout.clearAnimation();

	}

}
