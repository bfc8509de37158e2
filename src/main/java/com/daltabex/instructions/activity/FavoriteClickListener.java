/*
 * Toggles the post's favourite flag locally and batches the server update. Without a logged-in
 * user it opens LoginActivity for result with request code 7. Otherwise it flips fav between 0 and
 * 1, mirrors the new value into static fields of TIconPlazaFragment and MyTalkActivity, and calls
 * waitTime with code 3 when no submit is pending.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.util.DataUtils;
import com.daltabex.instructions.activity.fragment.TIconPlazaFragment;

/**
 * 收藏
 */
class FavoriteClickListener implements View.OnClickListener {
    final TalkDetailsActivity activity;

    FavoriteClickListener(TalkDetailsActivity talkDetailsActivity) {
        activity = talkDetailsActivity;
    }

    @Override
    public void onClick(View view) {
        if (DataUtils.getUser() == null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 7);
        } else {
            switch (activity.talkCard.getFav()) {
                default:
                    break;
                case 0:
                    activity.talkCard.setFav(1);
                    TIconPlazaFragment.favCount=1;
                    MyTalkActivity.favState=1;
                    break;
                case 1:
                    activity.talkCard.setFav(0);
                    TIconPlazaFragment.favCount =0;
                    MyTalkActivity.favState=0;
                    break;
            }
            // Taps while a submit is pending only change the local flag; favPendingCount is set
            // back to 0 by TalkHandler's case 3.
            if (activity.favPendingCount == 0) {
                activity.favPendingCount=1;
                activity.waitTime(3, false);
            }
        }
    }
}
