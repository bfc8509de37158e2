/*
 * Fixes List<InsType> as the generic type, so getType() tells the JSON parser the element type;
 * the handler reference is only stored.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.model.InsType;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 爱车卡类型列表类型<br>
 */
class CateTypeListTypeToken extends TypeToken<List<InsType>>{
	final InsTypesResponseHandler handler;

	CateTypeListTypeToken (InsTypesResponseHandler handler){
		this.handler = handler;
	}
}
