/*
 * Opens a reply editor aimed at the tapped reply, or the login screen when no user is signed in.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.util.DataUtils;
import com.daltabex.instructions.model.ForumReplyView;
import com.daltabex.widget.RefreshListView;

/**
 * 爱车卡回复项点击监听器<br>
 */
class InsDescReplyItemClickListener implements RefreshListView.OnItemClickListener {
	final InsDescActivity activity;
	
	InsDescReplyItemClickListener(InsDescActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(RefreshListView parent, View view, int position, long id) {
		// The index is stored before the login check, so it is set whichever screen returns.
		activity.replyIndex = position;
		
		if (DataUtils.getUser() == null) {//如果用户未登录
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivityForResult(intent, 8);
		} else {
			//跳转到提交回复
			Intent intent = new Intent(activity, CommitActivity.class);
			intent.putExtra("type", "TALK_REPLAY");
			// The tapped item is kept as replyTarget and sent as REPLAY_NEW together with the
			// card; request code 4 is the same one the comment editor uses.
			activity.replyTarget = (ForumReplyView) activity.items.get(position);
			intent.putExtra("REPLAY_NEW", activity.replyTarget);	
			
			intent.putExtra("fv", activity.card);
			activity.startActivityForResult(intent, 4);
		}
	}
}
