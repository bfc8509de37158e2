/*
 * Subclasses Gson's TypeToken so that getType() returns the parameterized List<WzCarSize> type
 * used to parse the car-size response.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.model.WzCarSize;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CarSizeListTypeToken extends TypeToken<List<WzCarSize>> {

	final CarSizeListResponseHandler handler;

	CarSizeListTypeToken(CarSizeListResponseHandler carSizeListResponseHandler) {
		this.handler = carSizeListResponseHandler;
	}
}
