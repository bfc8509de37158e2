/*
 * Receives the city list for CityActivity, stores it with the city id from the attach field and
 * refreshes restrictionAdapter; any reply without state 1, and any failure, leaves the current
 * list unchanged.
 */
package com.daltabex.instructions.activity;

import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.Result;
import com.daltabex.instructions.model.XxCity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

/**
 * 城市列表读取结果
 * 
 * 
 */
class CityListResponseHandler extends AsyncHttpResponseHandler {

	final CityActivity activity;

	CityListResponseHandler(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(String response) {
		Result<List<XxCity>> result = JsonUtils.getResult(response, new CityListTypeToken(
				this).getType());
		if (result != null && result.getState() == 1) {
			// attach must hold a numeric id; Long.parseLong throws otherwise.
			activity.cityId = Long.parseLong(result.getAttach());
			activity.cities = result.getValue();
			activity.restrictionAdapter.notifyDataSetChanged();
		}
	}
}
