/*
 * Carries the InsDesc type for parsing the detail reply; the handler field is not read.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.model.InsDesc;
import com.google.gson.reflect.TypeToken;

/**
 * 爱车卡详情类型<br>
 */
class InsDescTypeToken extends TypeToken<InsDesc>{
	@SuppressWarnings("unused")
	final InsDescResponseHandler handler;

	InsDescTypeToken (InsDescResponseHandler handler){
		this.handler = handler;
	}
}
