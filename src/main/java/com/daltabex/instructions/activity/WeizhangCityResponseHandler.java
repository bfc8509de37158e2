/*
 * Loads the region list for CityforWeizhang, preferring a fresh server reply and falling back to
 * the reply cached under DataUtils.CITY_ALL. Each path assigns activity.regions, calls
 * buildSpellList and then refreshes spellAdapter.
 */
package com.daltabex.instructions.activity;

import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.JsonUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.model.IllRegion;
import com.daltabex.instructions.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

/**
 * 地区列表读取（结果）
 * 
 * 
 */
class WeizhangCityResponseHandler extends AsyncHttpResponseHandler {

	final CityforWeizhang activity;

	WeizhangCityResponseHandler(CityforWeizhang activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// On failure the last saved reply is parsed instead; if that gives null the screen is left
		// as it was.
		Result<List<IllRegion>> result = JsonUtils.getResult(
				DataUtils.getDiver(DataUtils.CITY_ALL),
				new WeizhangRegionFailoverTypeToken(this).getType());
		if (result != null) {
			activity.regions = result.getValue();
			activity.buildSpellList();
			activity.spellAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onSuccess(String response) {
		Result<List<IllRegion>> result = JsonUtils.getResult(response,
				new WeizhangRegionRemoteTypeToken(this).getType());
		// A reply counts as valid only with state 1 and a non-null value.
		if (result != null && result.getState() == 1 && result.getValue() != null) {
			// attach must be numeric; the value is saved alongside the raw reply so both can be
			// read again later.
			activity.firstTime = Long.parseLong(result.getAttach());
			DataUtils.setDiver(DataUtils.WZCITY_FIRST_TIME,
					activity.firstTime + "");
			DataUtils.setDiver(DataUtils.CITY_ALL, response);
			activity.regions = result.getValue();
			activity.buildSpellList();// 建立可索引的城市列表
			activity.spellAdapter.notifyDataSetChanged();
		} else if (!StringUtils.isEmpty(DataUtils
				.getDiver(DataUtils.CITY_ALL))) {
			// A rejected reply falls back to the cached one when it is not empty.
			result = JsonUtils.getResult(
					DataUtils.getDiver(DataUtils.CITY_ALL),
					new WeizhangRegionCachedTypeToken(this).getType());
			activity.regions = result.getValue();
			activity.buildSpellList();// 建立可索引的城市列表
			activity.spellAdapter.notifyDataSetChanged();
		}
	}
}
