/*
 * Gson type token for Noread, passed to JsonUtils when the unread count reply is parsed.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.model.Noread;
import com.google.gson.reflect.TypeToken;

class NoreadTypeToken extends TypeToken<Noread> {
	final HomeNoreadResponseHandler handler;

	NoreadTypeToken(HomeNoreadResponseHandler responsehandler) {
		handler = responsehandler;
	}
}
