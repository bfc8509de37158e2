/*
 * Parses the subtype list for one category and, on success, attaches it to that category and opens
 * the type screen with it. The progress dialog pd is dismissed on both success and failure.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;

import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.InsCate;
import com.daltabex.instructions.model.InsType;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 爱车卡分类请求响应处理器<br>
 */
class InsTypesResponseHandler extends AsyncHttpResponseHandler{
	final InsCateCommonActivity activity;
	private final InsCate cate;
	
	InsTypesResponseHandler(
			InsCateCommonActivity activity, InsCate cate){
		this.activity = activity;
		this.cate = cate;
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.pd.dismiss();
	}

	@Override
	public void onSuccess(String response) {
		Type listType = new CateTypeListTypeToken(this).getType();
		// getResultObject receives the activity as well as the reply; a null result means no
		// screen is opened.
		List<InsType> types = (List<InsType>) JsonUtils.
					getResultObject(activity, response, listType);
		activity.pd.dismiss();
		
		if (types != null) {
			cate.setTypes(types);
			// The whole category goes over under "cate" with its types already set.
			Intent intent = new Intent(activity, InsTypeActivity.class);
			intent.putExtra("cate", cate);
			activity.startActivity(intent);
		}
	}
}
