/*
 * Handles one favorites page fetched by FavoriteActivity; page 0 is a refresh, and any other value
 * appends. The reply is parsed with FavoritePageTypeToken and used only when its state is 1. The
 * activity's favorites, footer, empty view and adapter are then updated in that order.
 */
package com.daltabex.instructions.activity;

import android.view.View;

import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.ForumCardView;
import com.daltabex.instructions.model.Page;
import com.daltabex.instructions.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

class FavoritePageHandler extends AsyncHttpResponseHandler {
	
	private final FavoriteActivity activity;
	private final int page;

	FavoritePageHandler(FavoriteActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}
	
    /**
     * A failure runs only the default handling, so the list is left as it was.
     */
    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }
    
	@Override
	public void onSuccess(String content) {
		Result<Page<List<ForumCardView>>> result = JsonUtils.getResult(content, new FavoritePageTypeToken(this)
				.getType());
		if (null != result && result.getState() == 1) {
			Page<List<ForumCardView>> p = result.getValue();
			List<ForumCardView> list = p.getResult();
			// A refresh ends the pull animation, drops the old rows and keeps the server timestamp
			// before the new rows are added.
			if (page == 0) {
				activity.listView.setRefreshSuccess();
				activity.favorites.clear();
				activity.timestamp = p.getTimestamp();
			}
			if (null != list && !list.isEmpty()) {
				activity.favorites.addAll(list);
			}
			// More rows may follow only if offset differs from pageTotal and this page came back
			// full; for example, pageSize 10 with 7 rows stops loading.
			if (activity.offset != p.getPageTotal() && list != null && list.size() >= p.getPageSize()) {
				activity.listView.setFootable(activity.footerView);
				activity.listView.startLoadMore();
			} else {
				activity.listView.stopLoadMore();
			}
			// The empty view depends on the whole merged list, not just this page.
			if (activity.favorites.size() > 0) {
				activity.emptyView.setVisibility(View.GONE);
			} else {
				activity.emptyView.setVisibility(View.VISIBLE);
			}
			activity.adapter.notifyDataSetChanged();
		}
	}
}
