package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the nickname editor; nickRequest identifies its result in the activity.
 */
class NickEditClickListener implements View.OnClickListener {

	final UserCenterActivity activity;
	NickEditClickListener(UserCenterActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UserNickActivity.class);
		activity.startActivityForResult(intent, activity.nickRequest);
	}

}
