/*
 * Gives the nested type Page<List<ForumReplyView>>, so the reply page and its list elements parse
 * with their full generic types; the handler is not read.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.model.ForumReplyView;
import com.daltabex.instructions.model.Page;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 爱车卡回复列表分页类型<br>
 */
class ReplyPageTypeToken extends TypeToken<Page<List<ForumReplyView>>>{
	@SuppressWarnings("unused")
	final ReplyListResponseHandler handler;

	ReplyPageTypeToken (ReplyListResponseHandler handler){
		this.handler = handler;
	}
}
