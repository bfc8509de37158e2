/*
 * Handles the types reply for one category. The progress dialog is dismissed on both success and
 * failure. A parsed InsType list is attached to the held InsCate, which is passed under "cate" to
 * a new InsTypeActivity. If parsing yields null, no screen opens.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;

import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.InsCate;
import com.daltabex.instructions.model.InsType;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

class InsCate3DTypesResponseHandler extends AsyncHttpResponseHandler {
	private final InsCate cate;
	final InsCate3DActivity activity;

	InsCate3DTypesResponseHandler(InsCate3DActivity act, InsCate category) {
		activity = act;
		cate = category;
	}

	@Override
	public void onFailure(Throwable error, String message) {
		super.onFailure(error, message);
		activity.pd.dismiss();
	}

	@Override
	public void onSuccess(String content) {
		activity.pd.dismiss();
		List<InsType> typeList = (List<InsType>) JsonUtils.getResultObject(activity,
				content, new InsTypeListTypeToken(this).getType());
		if (typeList != null) {
			cate.setTypes(typeList);
			Intent intent = new Intent(activity, InsTypeActivity.class);
			intent.putExtra("cate", cate);
			activity.startActivity(intent);
		}
	}
}
