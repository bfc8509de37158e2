/*
 * Gson TypeToken subclass that captures Noread as a generic type for JSON parsing; it holds the
 * handler that created it.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.model.Noread;
import com.google.gson.reflect.TypeToken;

class UnreadCountTypeToken extends TypeToken<Noread> {

	final UnreadCountHandler handler;

	UnreadCountTypeToken(UnreadCountHandler handler) {
		this.handler = handler;
	}
}
