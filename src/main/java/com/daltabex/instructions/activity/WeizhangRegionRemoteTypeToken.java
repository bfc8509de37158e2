/*
 * Gson type token for a list of IllRegion, used when reading a fresh region reply.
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
class WeizhangRegionRemoteTypeToken extends TypeToken<List<IllRegion>> {

	final WeizhangCityResponseHandler handler;
	
	WeizhangRegionRemoteTypeToken(WeizhangCityResponseHandler handler) {
		this.handler = handler;
	}
}
