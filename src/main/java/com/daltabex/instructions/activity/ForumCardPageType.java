/*
 * Captures the generic type Page<List<ForumCardView>> so MyTalkResponseHandler can give it to the
 * JSON parser at runtime.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.model.ForumCardView;
import com.daltabex.instructions.model.Page;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ForumCardPageType extends TypeToken<Page<List<ForumCardView>>> {
	
	final MyTalkResponseHandler handler;
	
	ForumCardPageType(MyTalkResponseHandler handler) {
		this.handler = handler;
	}
}
