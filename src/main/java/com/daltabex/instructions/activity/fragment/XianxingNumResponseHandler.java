/*
 * Handles the reply to the restricted-tail-number request: it parses the text as a Result of
 * XxCity, stores the city pk on the given fragment, and writes the city name and the day's text
 * into TIconCarFragment's static text views.
 */
package com.daltabex.instructions.activity.fragment;

import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.Result;
import com.daltabex.instructions.model.XxCity;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 今日限行尾号：显示限行城市与尾号，并记下城市。
 */
class XianxingNumResponseHandler extends AsyncHttpResponseHandler {
	final TIconCarFragment fragment;

	XianxingNumResponseHandler(TIconCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String response) {
		// Each " / " is swapped for the marker "@I@" before parsing, and the marker is turned back
		// into " / " for the date text below, so "A / B" is shown as "A / B".
		Result<XxCity> ret = JsonUtils.getResult(response.replace(" / ", "@I@"), XxCity.class);
		// When parsing fails or has no value, nothing changes and the earlier city code and texts
		// stay.
		if (ret == null || ret.getValue() == null) {
			return;
		}
		fragment.cityCode = String.valueOf(ret.getValue().getPk());
		// cityText and dateText are static, so these writes go to the class's shared views, not to
		// the fragment held here.
		TIconCarFragment.cityText.setText(ret.getValue().getRname());
		TIconCarFragment.dateText.setText(ret.getValue().getToday().replaceAll("@I@", " / "));
	}
}
