/*
 * Async HTTP callback that shows a favourite-state tip on the given activity. On both success and
 * failure it picks the string from the isFavor flag passed in, so the tip reflects the requested
 * state rather than anything in the server response.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.R;
import com.daltabex.instructions.base.BaseActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;

class FavorResponseHandler extends AsyncHttpResponseHandler {

	private final boolean isFavor;
	final BaseActivity activity;

	FavorResponseHandler(BaseActivity activity, boolean isfavor) {
		this.activity = activity;
		isFavor = isfavor;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (!isFavor) {
			activity.showTips(R.string.ins_setting_nofavor);
		} else {
			activity.showTips(R.string.ins_setting_isfavor);
		}
	}

	@Override
	public void onSuccess(String response) {
		if (!isFavor) {
			activity.showTips(R.string.ins_setting_nofavor);
		} else {
			activity.showTips(R.string.ins_setting_isfavor);
		}
	}
}
