/*
 * Gson TypeToken for a List of CarType; subclassing keeps the generic type available at runtime,
 * and the token also holds the SeriesLoadHandler that created it.
 */
package com.daltabex.instructions.component;

import com.daltabex.instructions.model.CarType;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 车系下的车型列表的类型。
 */
class CarTypeListTypeToken extends TypeToken<List<CarType>> {
	final SeriesLoadHandler handler;

	CarTypeListTypeToken(SeriesLoadHandler handler) {
		this.handler = handler;
	}
}
