/*
 * Gson type token for a list of IllRegion, used when a failed request falls back to the cached
 * region reply.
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
class WeizhangRegionFailoverTypeToken extends TypeToken<List<IllRegion>> {

	final WeizhangCityResponseHandler handler;
	
	WeizhangRegionFailoverTypeToken(WeizhangCityResponseHandler handler) {
		this.handler = handler;
	}
}
