/*
 * Carries the OnePano type for parsing the panorama reply; the handler field is not read.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.model.OnePano;
import com.google.gson.reflect.TypeToken;

/**
 * 一级目录全景图类型<br>
 */
class OnePanoTypeToken extends TypeToken<OnePano>{
	@SuppressWarnings("unused")
	final OnePanoResponseHandler handler;

	OnePanoTypeToken (OnePanoResponseHandler handler){
		this.handler = handler;
	}
}
