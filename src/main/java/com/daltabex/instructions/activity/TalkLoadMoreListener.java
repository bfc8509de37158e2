/*
 * Load-more callback of the reply list: it advances activity.page by one before calling
 * loadContent(1), and TalkListResponseHandler steps it back if that request fails.
 */
package com.daltabex.instructions.activity;

import com.daltabex.widget.RefreshListView;

/**
 * 查看更多评论
 */
class TalkLoadMoreListener implements RefreshListView.OnStartListener {
    final TalkDetailsActivity activity;

    TalkLoadMoreListener(TalkDetailsActivity talkDetailsActivity) {
        activity =talkDetailsActivity;
    }

    @Override
    public void onStart() {
        activity.page=activity.page + 1;
        activity.loadContent(1);
    }
}
