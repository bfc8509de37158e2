/*
 * Gson TypeToken for a List of CarManu, each with its series; it also holds the CarListLoadHandler
 * that created it.
 */
package com.daltabex.instructions.component;

import com.daltabex.instructions.model.CarManu;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 品牌下的厂商（各带车系）列表的类型。
 */
class ManuListTypeToken extends TypeToken<List<CarManu>> {
	final CarListLoadHandler handler;

	ManuListTypeToken(CarListLoadHandler handler) {
		this.handler = handler;
	}
}
