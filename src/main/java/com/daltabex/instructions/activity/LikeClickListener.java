/*
 * Toggles the like on a post and batches the server update. Without a logged-in user it opens
 * LoginActivity with request code 5; otherwise, once the praise text view exists, it moves
 * praiseCount by one, flips praised, shows the new count, copies it into MyTalkActivity and
 * TIconPlazaFragment, and calls waitTime with code 1 when none is pending.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.util.DataUtils;
import com.daltabex.instructions.activity.fragment.TIconPlazaFragment;

/**
 * 点赞
 */
class LikeClickListener implements View.OnClickListener {
    final TalkDetailsActivity activity;

    LikeClickListener(TalkDetailsActivity talkDetailsActivity) {
        activity = talkDetailsActivity;
    }

    @Override
    public void onClick(View view) {
        if (DataUtils.getUser() == null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 5);
        } else if (activity.praiseText != null) {
            if (activity.praised) {
                activity.praiseCount=activity.praiseCount - 1;
            } else {
                activity.praiseCount=activity.praiseCount + 1;
            }
            activity.praised = !activity.praised;
            activity.praiseText.setText("赞  " + activity.praiseCount);
            MyTalkActivity.praiseCount =TIconPlazaFragment.praiseCount= activity.praiseCount;
            if (activity.pendingCount == 0) {
                activity.pendingCount=1;
                activity.waitTime(1, false);
            }
        }
    }
}
