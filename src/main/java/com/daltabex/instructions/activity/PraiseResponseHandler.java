/*
 * Only failure is handled, so a successful praise or unpraise request does nothing here, and a
 * failure shows the server-failure tip through the given activity.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.base.BaseActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 赞或取消赞的结果：页面上已先改好，失败时提示。
 */
class PraiseResponseHandler extends AsyncHttpResponseHandler {
	private final BaseActivity activity;

	PraiseResponseHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.showTips(R.string.failed_server);
	}
}
