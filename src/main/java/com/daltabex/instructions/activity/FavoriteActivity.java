/*
 * Shows the user's favorites as a paged list with pull-to-refresh, load-more, item click and
 * swipe-to-delete. loadData(0) reloads from the start, and loadData(1) continues from offset and
 * timestamp; FavoritePageHandler receives each page. A delete removes the row locally and posts
 * the change right away. onResume compares the static favState with the snapshot in currentFav and
 * reloads when a detail page changed it.
 */
package com.daltabex.instructions.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.ForumCardView;
import com.daltabex.widget.CircleFooter;
import com.daltabex.widget.RefreshHeader;
import com.daltabex.widget.SlideCutListView;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏：分页、下拉刷新、加载更多，点开查看，滑动删除。
 */
public class FavoriteActivity extends BaseActivity {
	/** 打开的收藏在详情页中的收藏状态，返回时与 currentFav 比较 */
	public static int favState;
	/** 品牌图标所在的目录 */
	static String imageBaseUrl;

	int currentFav;
	ForumCardView currentCard;
	List<ForumCardView> favorites = new ArrayList<ForumCardView>();
	/** 已加载的条数 */
	int offset;
	long timestamp;
	SlideCutListView listView;
	CircleFooter footerView;
	View emptyView;
	FavoriteAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_page_favorite);
		OverAllVariable.allactivity.add(this);
		imageBaseUrl = "file://" + getFilesDir().getAbsolutePath() + "/";
		((TextView) findViewById(R.id.page_title_text)).setText(R.string.ins_setting_favorite);
		findViewById(R.id.page_title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		emptyView = findViewById(R.id.fav_empty);
		listView = (SlideCutListView) findViewById(R.id.fav_list_view);
		RefreshHeader header = new RefreshHeader(this);
		// Alpha 0 makes the header color fully transparent, while the text color is opaque.
		header.setColor(0x00F5A11C);
		header.setTextColor(0xFFF5A11C);
		listView.setHeadable(header);
		footerView = new CircleFooter(this);
		footerView.setColor(0x00F5A11C);
		listView.setItemAnimForTopIn(R.anim.topitem_in);
		listView.setItemAnimForBottomIn(R.anim.bottomitem_in);
		listView.setOnRefreshStartListener(new FavoriteRefreshListener(this));
		listView.setOnLoadMoreStartListener(new FavoriteLoadMoreListener(this));
		listView.setOnItemClickListener(new FavoriteItemClickListener(this));
		listView.setOnClickSlideButton(new FavoriteDeleteListener(this));
		adapter = new FavoriteAdapter(this);
		listView.setAdapter(adapter);
		// Snapshot taken so that onResume can tell whether favState changed meanwhile.
		currentFav = favState;
		loadData(0);
	}

	/** flag 0：从头加载；1：加载更多（从 offset 起） */
	void loadData(int flag) {
		if (!HttpUtils.isConnectInternet(this)) {
			if (flag == 0) {
				// Offline, only a refresh has its spinner stopped; a load-more gets no call here.
				listView.setRefreshSuccess();
			}
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("u", String.valueOf(DataUtils.getUser().getPk()));
		// A refresh sends offset 0 and tsp 0; a load-more sends the stored offset and timestamp.
		params.put("o", String.valueOf(flag == 0 ? 0 : offset));
		params.put("tsp", String.valueOf(flag == 0 ? 0 : timestamp));
		new AsyncHttpClient().post(ConsRemove.get("myfav"), HttpUtils.generate(params), new FavoritePageHandler(this, flag));
	}

	/** 删除（取消收藏）第 position 条 */
	void deleteFavorite(int position) {
		if (!HttpUtils.isConnectInternet(this)) {
			return;
		}
		// The row is removed before the server answers, so position must be a valid index into
		// favorites.
		ForumCardView card = favorites.remove(position);
		Map<String, String> params = new HashMap<String, String>();
		params.put("u", String.valueOf(DataUtils.getUser().getPk()));
		params.put("o", card.getPk());
		params.put("t", String.valueOf(card.getType()));
		params.put("f", "0");
		new AsyncHttpClient().post(ConsRemove.get("collect"), HttpUtils.generate(params), new FavorResponseHandler(this, false));
		adapter.notifyDataSetChanged();
		emptyView.setVisibility(favorites.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** 在详情页中取消了收藏：重新加载 */
	@Override
	protected void onResume() {
		super.onResume();
		if (favState != currentFav) {
			currentFav = favState;
			// Resetting offset keeps a later load-more from continuing at the old position.
			offset = 0;
			loadData(0);
		}
	}
}
