/*
 * Captures the generic type Page<List<ForumReplyView>> so MyMessageResponseHandler can give it to
 * the JSON parser at runtime.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.model.ForumReplyView;
import com.daltabex.instructions.model.Page;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ForumReplyPageType extends TypeToken<Page<List<ForumReplyView>>> {
	
	final MyMessageResponseHandler handler;
	
	ForumReplyPageType(MyMessageResponseHandler handler) {
		this.handler = handler;
	}
}
