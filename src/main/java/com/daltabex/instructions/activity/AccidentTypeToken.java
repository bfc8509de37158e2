/*
 * Gson type token for Accident that also keeps the AccidentResponseHandler passed to its
 * constructor.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.model.Accident;
import com.google.gson.reflect.TypeToken;

class AccidentTypeToken extends TypeToken<Accident> {
	final AccidentResponseHandler handler;

	AccidentTypeToken(AccidentResponseHandler handler) {
		this.handler = handler;
	}
}
