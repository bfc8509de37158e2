/*
 * Receives one page of replies for the post shown by TalkDetailsActivity; loadType 0 marks a
 * refresh that replaces the list, any other value an appended page. On a state-1 result it updates
 * the shown reply count, rebuilds or extends activity.replies, decides whether more pages can
 * load, toggles the empty-state and label views and refreshes the adapter; any other result goes
 * through onFailure.
 */
package com.daltabex.instructions.activity;

import android.view.View;

import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.ForumReplyView;
import com.daltabex.instructions.model.Page;
import com.daltabex.instructions.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

/**
 * 查询
 */
class TalkListResponseHandler extends AsyncHttpResponseHandler {
    final TalkDetailsActivity activity;
    private final int loadType;

    TalkListResponseHandler(TalkDetailsActivity talkDetailsActivity, int loadType) {
        activity = talkDetailsActivity;
        this.loadType=loadType;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // A failed refresh still ends; a failed page closes the footer and is not counted.
        if (loadType == 0) {
            activity.listView.setRefreshSuccess();
        } else {
            // Undoes the increment TalkLoadMoreListener made before the request, so the next
            // load-more asks for the same page again.
            activity.page--;
            activity.listView.stopLoadMore();
        }
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(String response) {
        Result<Page<List<ForumReplyView>>> result = JsonUtils.getResult(response, new PageReplyTypeToken(this).getType());
        // Only state 1 is handled; other states and failures leave the list as it is, as a failure.
        if (result != null && result.getState() == 1) {
            Page<List<ForumReplyView>> page = result.getValue();
            List<ForumReplyView> replies = page.getResult();
            activity.replyCount = page.getCount();
            if (activity.countText != null) {
                activity.countText.setText("评论  " + activity.replyCount);
            }
            TalkDetailsActivity.replyTotal = page.getCount();
            if (loadType == 0) {
                activity.listView.setRefreshSuccess();
                activity.replies.clear();
                activity.timestamp = page.getTimestamp();
                // A null first entry reserves position 0, so real replies start at index 1 and a
                // size of 1 means no replies; the visibility checks below rely on this.
                activity.replies.add(null);
            }
            if (replies != null && !replies.isEmpty()) {
                activity.replies.addAll(replies);
            }
            // Load-more stops on the last page or a short page, e.g. page size 10 with 7 replies
            // returned; a full page that is not the last keeps the footer loading.
            if (activity.page == page.getPageTotal() || (replies == null || replies.size() < page.getPageSize())) {
                activity.listView.stopLoadMore();
            } else {
                activity.listView.setFootable(activity.footerView);
                activity.listView.startLoadMore();
            }
            if (activity.repliesLabel != null) {
                activity.repliesLabel.setVisibility(activity.replies.size() <= 1 ? View.GONE : View.VISIBLE);
            }
            if (activity.noReplyText != null){
                activity.noReplyText.setVisibility(activity.replies.size() > 1 ? View.GONE : View.VISIBLE);
            }
            activity.replyAdapter.notifyDataSetChanged();
        } else {
            onFailure(null, response);
        }
    }
}
