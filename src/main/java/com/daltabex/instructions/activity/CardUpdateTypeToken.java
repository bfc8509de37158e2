/*
 * Gson type token for ForumCardView; TalkDetailsUpdateHandler passes its type when parsing the
 * server's Result response.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.model.ForumCardView;
import com.google.gson.reflect.TypeToken;

class CardUpdateTypeToken extends TypeToken<ForumCardView> {
	final TalkDetailsUpdateHandler handler;

	CardUpdateTypeToken(TalkDetailsUpdateHandler handler) {
		this.handler = handler;
	}
}
