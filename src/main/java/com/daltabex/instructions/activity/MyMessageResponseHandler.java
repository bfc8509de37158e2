/*
 * Handles the HTTP response for a MyMessageActivity load, where loadType 0 means a refresh and any
 * other value means a further page. onSuccess parses the JSON through the ForumReplyPageType
 * token. A refresh replaces items and timestamp, while a page appends to them. Unparsed or
 * non-success results are routed through onFailure, which ends the refresh or rolls back page.
 */
package com.daltabex.instructions.activity;

import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.ForumReplyView;
import com.daltabex.instructions.model.Page;
import com.daltabex.instructions.model.Result;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

class MyMessageResponseHandler extends AsyncHttpResponseHandler {
	
	private final int loadType;
	
	final MyMessageActivity activity;
	
	MyMessageResponseHandler(MyMessageActivity activity, int loadType) {
		this.activity = activity;
		
		this.loadType = loadType;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// A failed refresh still ends; a failed page closes the footer and is not counted.
		if (loadType == 0) {
			activity.refreshListView.setRefreshSuccess();
		} else {
			activity.page--;
			activity.refreshListView.stopLoadMore();
		}
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(String json) {
		TypeToken<Page<List<ForumReplyView>>> typetoken = new ForumReplyPageType(this);
		
		Result<Page<List<ForumReplyView>>> r = JsonUtils.getResult(json, typetoken.getType());
		// Anything other than a parsed result with state 1 leaves the list unchanged, as a failure.
		if (r != null && r.getState() == 1) {
			Page<List<ForumReplyView>> p = r.getValue();
			
			List<ForumReplyView> l = p.getResult();
			if (loadType == 0) {
				activity.refreshListView.setRefreshSuccess();
				
				activity.items.clear();
				
				activity.timestamp = p.getTimestamp();
			}
			
			if (l != null && !l.isEmpty()) {
				activity.items.addAll(l);
			}
			
			// More pages are offered only while page differs from pageTotal and the batch filled a
			// page. For example, page 2 of 5 with 20 items and a pageSize of 20 reopens the
			// footer, while 12 items closes it.
			if (activity.page != p.getPageTotal() && l != null && l.size() >= p.getPageSize()) {
				activity.refreshListView.setFootable(activity.loadingView);
				activity.refreshListView.startLoadMore();
			} else {
				activity.refreshListView.stopLoadMore();
			}
			
			activity.adapter.notifyDataSetChanged();
		} else {
			onFailure(null, json);
		}
	}

}
