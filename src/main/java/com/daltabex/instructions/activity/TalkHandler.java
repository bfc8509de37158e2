/*
 * Runs the delayed submits for a post's like, a reply's like and the favourite on the handler's
 * thread, chosen by msg.what. Codes 1 and 3 reset their pending counter and send only when the
 * current state differs from the last sent one, then record it; e.g. if liked was last sent and
 * two taps land within one wait, no request goes out. Code 2 sets pendingRequests to -1 and always
 * submits the reply like with the liked value fixed at construction.
 */
package com.daltabex.instructions.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 延时提交点赞、收藏状态
 */
class TalkHandler extends Handler {
    final TalkDetailsActivity activity;
    private final boolean liked;

    TalkHandler(TalkDetailsActivity talkDetailsActivity, boolean liked) {
        activity = talkDetailsActivity;
        this.liked= liked;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            default:
                break;
            case 1:
                activity.pendingCount=0;
                if (activity.praisedState != activity.praised) {
                    activity.praisedState= activity.praised;
                    activity.submitPraise(activity.praised);
                }
                break;
            case 2:
                activity.pendingRequests=-1;
                activity.submitReplyPraise(liked, activity.currentReply);
                break;
            case 3:
                activity.favPendingCount=0;
                if (activity.favState != activity.talkCard.getFav().intValue()) {
                    activity.favState= activity.talkCard.getFav();
                    switch (activity.talkCard.getFav()) {
                        default:
                            break;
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
