/*
 * Supplies List<ForumReplyView> as the parameterized type for parsing the attached reply list; the
 * handler is only stored.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.model.ForumReplyView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 爱车卡回复列表类型<br>
 */
class ReplyListTypeToken extends TypeToken<List<ForumReplyView>>{
	@SuppressWarnings("unused")
	final ReplyListResponseHandler handler;

	ReplyListTypeToken (ReplyListResponseHandler handler){
		this.handler = handler;
	}
}
