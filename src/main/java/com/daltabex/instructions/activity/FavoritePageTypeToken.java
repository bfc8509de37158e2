/*
 * Gson type token for Page<List<ForumCardView>>, whose getType() FavoritePageHandler passes to
 * JsonUtils.getResult; it keeps that handler.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.model.ForumCardView;
import com.daltabex.instructions.model.Page;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class FavoritePageTypeToken extends TypeToken<Page<List<ForumCardView>>> {
	final FavoritePageHandler handler;

	FavoritePageTypeToken(FavoritePageHandler handler) {
		this.handler = handler;
	}

}
