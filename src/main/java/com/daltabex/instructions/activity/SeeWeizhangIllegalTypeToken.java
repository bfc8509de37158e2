/*
 * Subclassing TypeToken keeps List<Illegal> as a full generic type, which CityViolationHandler
 * uses to parse lists of violations.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.model.Illegal;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SeeWeizhangIllegalTypeToken extends TypeToken<List<Illegal>>{
	final CityViolationHandler owner;
	SeeWeizhangIllegalTypeToken(CityViolationHandler owner){
		this.owner=owner;
	}
}
