/*
 * Gson type token for a list of XxCity, keeping a reference to the handler that created it.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.model.XxCity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 城市列表读取结果
 * 
 *
 */
class CityListTypeToken extends TypeToken<List<XxCity>> {
	
	final CityListResponseHandler handler;
	
	CityListTypeToken(CityListResponseHandler handler) {
		this.handler = handler;
	}
}
