/*
 * Opens the reply composer for a tapped comment. The tapped position is stored before the login
 * check, so it is kept in both branches: without a user, LoginActivity starts with request code 8;
 * otherwise the comment at that position becomes replyTarget and CommitActivity starts with type
 * TALK_REPLAY, the comment and the post card, for result 4. The shared picture selection is then
 * cleared so the reply starts without pictures.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.util.DataUtils;
import com.daltabex.instructions.model.ForumReplyView;
import com.daltabex.photo.util.PhotoSelection;
import com.daltabex.widget.RefreshListView;

/**
 * 查看评论的回复内容
 */
class ReplyItemClickListener implements RefreshListView.OnItemClickListener {
    final TalkDetailsActivity activity;

    ReplyItemClickListener(TalkDetailsActivity talkDetailsActivity) {
        activity =talkDetailsActivity;
    }

    @Override
    public void onItemClick(RefreshListView refreshListView, View view, int replyPosition, long id) {
        activity.replyTargetPosition=replyPosition;
        if (DataUtils.getUser() == null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 8);
        } else {
            Intent intent = new Intent(activity, CommitActivity.class);
            intent.putExtra("type", "TALK_REPLAY");
            activity.replyTarget=(ForumReplyView) activity.replies.get(replyPosition);
            intent.putExtra("REPLAY_NEW", activity.replyTarget);
            intent.putExtra("fv", activity.talkCard);
            activity.startActivityForResult(intent, 4);
            PhotoSelection.selectedItems.clear();
        }
    }
}
