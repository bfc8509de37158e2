package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.StringUtils;
import com.daltabex.photo.util.PhotoSelection;

class AlbumPopupClickListener implements View.OnClickListener {
	private final CommitActivity activity;

	AlbumPopupClickListener(CommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Saves non-empty typed text into the global before leaving, so that it survives the
		// switch to the album screen.
		if (!StringUtils.isEmpty(activity.contentEdit.getText().toString())) {
			OverAllVariable.Commit_message = activity.contentEdit.getText().toString();
		}
		// Copies the current selection into the shared list that the album screen starts from.
		OverAllVariable.listd.clear();
		OverAllVariable.listd.addAll(PhotoSelection.selectedBitmaps);
		Intent intent = new Intent(activity, ImageFileActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_translate_in,
				R.anim.activity_translate_out);
		// The popup is dismissed only after the album activity has been started.
		activity.popupWindow.dismiss();
		activity.popupLayout.clearAnimation();

	}

}
