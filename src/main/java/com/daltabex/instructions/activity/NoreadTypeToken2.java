package com.daltabex.instructions.activity;

import com.daltabex.instructions.model.Noread;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps the Noread generic type for JSON parsing; the handler field is never read.
 */
class NoreadTypeToken2 extends TypeToken<Noread> {

	final UnreadCountHandler handler;

	NoreadTypeToken2(UnreadCountHandler handler) {
		this.handler = handler;
	}
}
