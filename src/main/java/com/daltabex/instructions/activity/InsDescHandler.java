/*
 * Receives the delayed messages for the detail screen and submits the pending like, reply-like and
 * favourite changes.
 */
package com.daltabex.instructions.activity;

import android.os.Handler;
import android.os.Message;

//访问Json数据线程处理类
class InsDescHandler extends Handler {
	final InsDescActivity activity;
	private final boolean praised;
	
	InsDescHandler(InsDescActivity activity, boolean praised){
		this.activity = activity;
		this.praised = praised;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
		case 1:// 赞
			activity.likePending = 0;
			// Sends only when the state differs from the last one sent: a like followed by an
			// unlike before the delay ends leaves isLiked equal to submittedLike, so nothing goes
			// out.
			if (activity.submittedLike != activity.isLiked) {
				activity.submittedLike = activity.isLiked;
				activity.submitPraise(activity.isLiked);
			}
			break;

		case 2://回复赞
			// pendingIndex is cleared before the reply like is submitted with the praised value
			// fixed at construction.
			activity.pendingIndex = -1;
			activity.submitReplyPraise(praised, activity.selectedReply);
			break;
			
		case 3://收藏
			activity.favPending = 0;
			if (activity.submittedFav != activity.card.getFav()) {
				activity.submittedFav = activity.card.getFav();
				switch (activity.card.getFav()) {
				case 0:
					activity.submitFavorite(false);
					break;

				case 1:
					activity.submitFavorite(true);
					break;
				}
			}
			break;
		}
	}
}
