/*
 * Pull-to-refresh callback of the reply list: it resets activity.page to 1 and calls
 * loadContent(0), the counterpart of the load-more call with 1.
 */
package com.daltabex.instructions.activity;

import com.daltabex.widget.RefreshListView;

/**
 * 刷新评论列表，调用刷新列表方法
 */
class TalkRefreshListener implements RefreshListView.OnStartListener {
    final TalkDetailsActivity activity;

    TalkRefreshListener(TalkDetailsActivity talkDetailsActivity) {
        activity = talkDetailsActivity;
    }

    @Override
    public void onStart() {
        activity.page = 1;
        activity.loadContent(0);
    }
}
