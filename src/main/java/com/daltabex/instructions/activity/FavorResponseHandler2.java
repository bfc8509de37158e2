package com.daltabex.instructions.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 收藏监听
 */
class FavorResponseHandler2 extends AsyncHttpResponseHandler {
    final TalkDetailsActivity activity;
    private final boolean isFavor;

    FavorResponseHandler2(TalkDetailsActivity talkDetailsActivity, boolean isFavor) {
        activity = talkDetailsActivity;
        this.isFavor = isFavor;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // The same tip is shown on failure and success, chosen only by the requested state.
        if (!isFavor) {
            activity.showTips(R.string.ins_setting_nofavor);
        } else {
            activity.showTips(R.string.ins_setting_isfavor);
        }
    }

    @Override
    public void onSuccess(String content) {
        if (!isFavor) {
            activity.showTips(R.string.ins_setting_nofavor);
        } else {
            activity.showTips(R.string.ins_setting_isfavor);
        }
    }
}
