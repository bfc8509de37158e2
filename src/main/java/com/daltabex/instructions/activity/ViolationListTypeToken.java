/*
 * Subclasses Gson's TypeToken so that getType yields List<UserCar>; ViolationListHandler creates
 * one for each response it parses.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.model.UserCar;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ViolationListTypeToken extends TypeToken<List<UserCar>> {
	final ViolationListHandler parent;
	ViolationListTypeToken(ViolationListHandler parent){
		this.parent = parent;
	}
		
}
