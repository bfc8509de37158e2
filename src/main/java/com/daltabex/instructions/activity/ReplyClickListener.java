/*
 * Starts a reply to the talk: it clears the shared photo selection, then sends a logged-out user
 * to login with request code 3, or opens the commit screen for a TALK reply on the current card
 * with request code 4.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.util.DataUtils;
import com.daltabex.photo.util.PhotoSelection;

class ReplyClickListener implements View.OnClickListener {
	final TalkDetailsActivity activity;

	ReplyClickListener(TalkDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		//清空已选照片列表
		PhotoSelection.selectedItems.clear();
		
		
		if (DataUtils.getUser() == null) { // 未登录，
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivityForResult(intent, 3);
		} else {
			Intent intent = new Intent(activity, CommitActivity.class);
			intent.putExtra("type", "TALK");
			intent.putExtra("fv", activity.talkCard);
			activity.startActivityForResult(intent, 4);
		}
	}
}
