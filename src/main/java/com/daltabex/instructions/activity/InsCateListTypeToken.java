/*
 * Supplies List<InsCate> as the parameterized type for parsing the category reply; the handler
 * field is kept but not read.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.model.InsCate;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 爱车卡列表类型<br>
 */
class InsCateListTypeToken extends TypeToken<List<InsCate>>{
	@SuppressWarnings("unused")
	final InsCateListResponseHandler handler;

	InsCateListTypeToken (InsCateListResponseHandler handler){
		this.handler = handler;
	}
}
