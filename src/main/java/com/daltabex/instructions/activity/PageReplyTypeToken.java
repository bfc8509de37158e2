/*
 * Gson type token capturing Page<List<ForumReplyView>>, so getType returns the full generic type
 * that TalkListResponseHandler needs to parse paged replies.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.model.ForumReplyView;
import com.daltabex.instructions.model.Page;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 分页查询
 */
class PageReplyTypeToken extends TypeToken<Page<List<ForumReplyView>>> {
    final TalkListResponseHandler handler;

    PageReplyTypeToken(TalkListResponseHandler talkListResponseHandler) {
        handler=talkListResponseHandler;
    }
}
