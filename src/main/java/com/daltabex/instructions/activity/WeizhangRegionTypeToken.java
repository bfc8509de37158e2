/*
 * Gson type token for a list of IllRegion that keeps a reference to the CityforWeizhang activity.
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
class WeizhangRegionTypeToken extends TypeToken<List<IllRegion>> {

	final CityforWeizhang activity;
	
	WeizhangRegionTypeToken(CityforWeizhang activity) {
		this.activity = activity;
	}
}
