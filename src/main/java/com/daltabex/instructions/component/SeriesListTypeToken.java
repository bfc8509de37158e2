package com.daltabex.instructions.component;

import com.daltabex.instructions.model.CarType;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 车系下的车型列表的类型。
 */
class SeriesListTypeToken extends TypeToken<List<CarType>> {
	final SeriesLoadHandler handler;

	SeriesListTypeToken(SeriesLoadHandler handler) {
		this.handler = handler;
	}
}
