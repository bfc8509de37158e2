/*
 * Applies a post-list response to MyTalkActivity, where loadType 0 is a refresh and anything else
 * a further page. JSON is parsed with the ForumCardPageType token. On state 1, a refresh clears
 * items and takes the new timestamp; then the batch is appended, the load-more footer is reopened
 * or closed, and the adapter is notified. Failures end the refresh or undo the page increment made
 * by MyTalkLoadMoreListener.
 */
package com.daltabex.instructions.activity;

import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.ForumCardView;
import com.daltabex.instructions.model.Page;
import com.daltabex.instructions.model.Result;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

class MyTalkResponseHandler extends AsyncHttpResponseHandler {
	
	private final int loadType;
	
	final MyTalkActivity activity;
	
	MyTalkResponseHandler(MyTalkActivity activity, int loadType) {
		this.activity = activity;
		
		this.loadType = loadType;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// A failed refresh still ends; a failed page closes the footer and is not counted.
		if (loadType == 0) {
			activity.listView.setRefreshSuccess();
		} else {
			activity.page--;
			activity.listView.stopLoadMore();
		}
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(String json) {
		TypeToken<Page<List<ForumCardView>>> typetoken = new ForumCardPageType(this);
		
		Result<Page<List<ForumCardView>>> r = JsonUtils.getResult(json, typetoken.getType());
		// A null result or any state other than 1 changes nothing but is a failure.
		if (r != null && r.getState() == 1) {
			Page<List<ForumCardView>> p = r.getValue();
			
			List<ForumCardView> l = p.getResult();
			if (loadType == 0) {
				activity.listView.setRefreshSuccess();
				
				activity.items.clear();
				
				activity.timestamp = p.getTimestamp();
			}
			
			if (l != null && !l.isEmpty()) {
				activity.items.addAll(l);
			}
			
			// For example, page 3 of a pageTotal of 3 closes the footer even with a full batch,
			// while page 1 of 4 with 20 items and a pageSize of 20 reopens it.
			if (activity.page != p.getPageTotal() && l != null && l.size() >= p.getPageSize()) {
				activity.listView.setFootable(activity.loadingView);
				activity.listView.startLoadMore();
			} else {
				activity.listView.stopLoadMore();
			}
			
			activity.adapter.notifyDataSetChanged();
		} else {
			onFailure(null, json);
		}
	}

}
