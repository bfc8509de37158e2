/*
 * Gson type token for ForumCardView, which TalkDetailsRefreshHandler uses to get the generic type
 * when parsing its Result response.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.model.ForumCardView;
import com.google.gson.reflect.TypeToken;

class CardRefreshTypeToken extends TypeToken<ForumCardView> {
	final TalkDetailsRefreshHandler handler;

	CardRefreshTypeToken(TalkDetailsRefreshHandler handler) {
		this.handler = handler;
	}
}
