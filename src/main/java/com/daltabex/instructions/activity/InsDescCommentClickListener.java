/*
 * Opens the comment editor for the card, or the login screen when no user is signed in.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.util.DataUtils;

/**
 * 爱车卡评论点击监听器<br>
 */
class InsDescCommentClickListener implements View.OnClickListener {
	final InsDescActivity activity;
	
	InsDescCommentClickListener(InsDescActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (DataUtils.getUser() == null) {//如果用户未登录
			Intent intent = new Intent(activity, LoginActivity.class);
			// Request code 3 marks the return from login and 4 the return from the comment editor.
			activity.startActivityForResult(intent, 3);
		} else {
			//跳转到提交回复
			Intent intent = new Intent(activity, CommitActivity.class);
			// The editor receives the type TALK and the card itself under "fv".
			intent.putExtra("type", "TALK");
			intent.putExtra("fv", activity.card);
			activity.startActivityForResult(intent, 4);
		}
	}
}
