/*
 * Parses a search reply into a Page of InsDesc lists, using SearchPageTypeToken to supply the
 * generic type. It then replaces the owner's results and tells the list adapter to redraw.
 */
package com.daltabex.instructions.activity;

import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.InsDesc;
import com.daltabex.instructions.model.Page;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

class SearchDataHandler extends AsyncHttpResponseHandler {

	final SearchActivity owner;
	
	SearchDataHandler(SearchActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFailure(Throwable t, String content) {
		super.onFailure(t, content);
	}
	
	@Override
	public void onSuccess(String content) {
		Page<List<InsDesc>> page = (Page<List<InsDesc>>) JsonUtils.getResultObject(owner, content, new SearchPageTypeToken(this).getType());
		// A null page leaves the previous results on screen, and failures only reach the base
		// handler.
		if (page != null) {
			owner.results = page.getResult();
			((SearchResultAdapter) owner.listView.getAdapter()).notifyDataSetChanged();
		}
	}
}
