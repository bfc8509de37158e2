/*
 * Takes a server response for one plaza page, either from a refresh or from loading more. It adds
 * the page's posts to the fragment's card list and decides whether the list footer should offer
 * another page. A parse failure or a state other than 1 goes through the same failure path as a
 * network error.
 */
package com.daltabex.instructions.activity.fragment;

import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.ForumCardView;
import com.daltabex.instructions.model.Page;
import com.daltabex.instructions.model.Result;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

/**
 * 广场的一页帖子：showType 0 为刷新，1 为加载更多。
 */
class PlazaResponseHandler extends AsyncHttpResponseHandler {
	final TIconPlazaFragment fragment;
	private final int showType;

	PlazaResponseHandler(TIconPlazaFragment fragment, int showType) {
		this.fragment = fragment;
		this.showType = showType;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// A failed refresh still ends; a failed page closes the footer and is not counted.
		if (showType == 0) {
			fragment.listView.setRefreshSuccess();
		} else {
			fragment.page--;
			fragment.listView.stopLoadMore();
		}
		// Runs after the list state is reset, so the base handler's failure behaviour still
		// applies.
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(String json) {
		Result<Page<List<ForumCardView>>> r = JsonUtils.getResult(json, new TypeToken<Page<List<ForumCardView>>>() {
		}.getType());
		if (r == null || r.getState() != 1) {
			// Passing a null error reuses the cleanup above, including undoing the page++ for a
			// load-more request.
			onFailure(null, json);
			return;
		}
		Page<List<ForumCardView>> p = r.getValue();
		List<ForumCardView> cards = p.getResult();
		// A refresh clears the old cards only after a good response, so a failed refresh leaves
		// the current list on screen.
		if (showType == 0) {
			fragment.listView.setRefreshSuccess();
			fragment.cards.clear();
			fragment.timestamp = p.getTimestamp();
		}
		if (cards != null) {
			fragment.cards.addAll(cards);
		}
		// Another page is offered only if this is not the last page and the page came back full.
		// For example, on page 2 of 5 with a page size of 20, 20 posts bring up the footer and 12
		// posts stop it.
		if (fragment.page != p.getPageTotal() && cards != null && cards.size() >= p.getPageSize()) {
			fragment.listView.setFootable(fragment.footer);
			fragment.listView.startLoadMore();
		} else {
			fragment.listView.stopLoadMore();
		}
		fragment.listAdapter.notifyDataSetChanged();
	}
}
