package com.daltabex.instructions.activity;

import com.daltabex.instructions.model.Illegal;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures the List<Illegal> type for Gson parsing.
 */
class SeeWeizhangIllegalTypeToken extends TypeToken<List<Illegal>>{
	final SeeWeizhangActivity$9 owner;
	SeeWeizhangIllegalTypeToken(SeeWeizhangActivity$9 owner){
		this.owner=owner;
	}
}
