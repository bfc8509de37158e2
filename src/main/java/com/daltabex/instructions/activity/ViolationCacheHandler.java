/*
 * Caches the car list after the server reports it saved. The status must be exactly 1; a null
 * status, any other status or a failure leaves OverAllVariable.wzclist unchanged.
 */
package com.daltabex.instructions.activity;

import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ViolationCacheHandler extends AsyncHttpResponseHandler {

	final ViolationActivity activity;
	ViolationCacheHandler(ViolationActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(String response) {
		Integer status = (Integer) JsonUtils.getResultObject(activity,
				response, Integer.class);
		if (status != null && status == 1) {
			// 成功，服务器保存了车辆列表
			// 缓存最新的车辆列表
			OverAllVariable.wzclist = activity.cars;
		}
	}

}
