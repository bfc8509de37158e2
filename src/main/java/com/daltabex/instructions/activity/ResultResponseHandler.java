/*
 * Handles the save response. Failure sets activity.loadFailed; success parses an Integer, stores
 * it as the car's pk, and only then calls submitQuery. A null result stops without querying.
 */
package com.daltabex.instructions.activity;

import com.daltabex.common.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ResultResponseHandler extends AsyncHttpResponseHandler {

	final AddweizhangActivity activity;

	ResultResponseHandler(AddweizhangActivity addweizhangActivity) {
		activity = addweizhangActivity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.loadFailed = true;
	}

	@Override
	public void onSuccess(String content) {
		Integer result = (Integer) JsonUtils.getResultObject(activity, content,
				Integer.class);
		if (result != null) {
			// 服务器给的编号：再次保存时改这辆车，而不是新加一辆
			activity.car.setPk(result);
			activity.submitQuery();
		}
	}
}
