/*
 * Gson type token for a list of IllRegion, used when reading the cached region reply.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.model.IllRegion;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 区域列表
 * 
 * 
 */
class WeizhangRegionCachedTypeToken extends TypeToken<List<IllRegion>> {

	final WeizhangCityResponseHandler handler;
	
	WeizhangRegionCachedTypeToken(WeizhangCityResponseHandler handler) {
		this.handler = handler;
	}
}
