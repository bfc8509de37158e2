/*
 * Shows the signed-in user's reply messages in a pull-to-refresh list and pages through them from
 * the server. onCreate reads the user and finds the list, then setupViews attaches the header,
 * footer, listeners and adapter and starts the first load with flag 0. loadMessages posts the
 * page, timestamp and user key and hands the reply to MyMessageResponseHandler with the same flag.
 * The page, timestamp and items fields are package-visible, and the refresh, load-more and
 * response helpers each receive this activity.
 */
package com.daltabex.instructions.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.ForumReplyView;
import com.daltabex.instructions.model.User;
import com.daltabex.widget.CircleFooter;
import com.daltabex.widget.RefreshHeader;
import com.daltabex.widget.RefreshListView;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMessageActivity extends BaseActivity{
	
	/**
	 * 未读消息的数量
	 */
	public static int unreadCount = 0;
	
	RefreshListView refreshListView;
	MyMessageAdapter adapter;
	CircleFooter loadingView;

	ForumReplyView replyView;
	
	/**
	 * Sent as "p"; starts at the first page.
	 */
	int page = 1;
	
	/**
	 * Sent as "tsp"; starts at 0.
	 */
	long timestamp = 0;
	
	String replyPrefix = "回复我：";
	
	List<ForumReplyView> items = new ArrayList<ForumReplyView>();

	private User user;

	/**
	 * Counts offline attempts so the network toast appears only when the count first reaches 1;
	 * later offline attempts stay silent.
	 */
	private int failCount;
	
	private void setupViews() {
		// 设置刷新和加载的上注脚
		RefreshHeader header = new RefreshHeader(this);
		header.setColor(0x00F5A11C);
		header.setTextColor(0xFFF5A11C);
		refreshListView.setHeadable(header);
		
		loadingView = new CircleFooter(this);
		loadingView.setColor(0x00F5A11C);
		
		refreshListView.setItemAnimForTopIn(R.anim.topitem_in);
		refreshListView.setItemAnimForBottomIn(R.anim.bottomitem_in);
		
		refreshListView.setOnRefreshStartListener(new MyMessageRefreshListener(this));
		refreshListView.setOnLoadMoreStartListener(new MyMessageLoadMoreListener(this));
		
		adapter = new MyMessageAdapter(this);
		refreshListView.setAdapter(adapter);
		
		loadMessages(0);
	}
	
	/**
	 * 加载我的攻略消息
	 */
	final void loadMessages(final int flag) {
		if(!HttpUtils.isConnectInternetNoTOAST(this)) {
			if(flag == 0) {
				refreshListView.setRefreshSuccess();
			} else {
				new MyMessageResponseHandler(this, flag).onFailure(null, null);
			}
			//连接网络失败（只提示一次）
			failCount ++;
			if(failCount == 1) {
				Toast.makeText(MyMessageActivity.this, R.string.failed_network, Toast.LENGTH_SHORT).show();
			}
		}else {
			Map<String, String> ps = new HashMap<String, String>();
			ps.put("p", String.valueOf(page));
			ps.put("tsp", String.valueOf(timestamp));
			// Reads user, so onCreate must set it before setupViews starts the first load; a null
			// user here would throw.
			ps.put("u", String.valueOf(user.getPk()));

			AsyncHttpClient client = new AsyncHttpClient();
			client.post(ConsRemove.get("mymes"), HttpUtils.generate(ps), new MyMessageResponseHandler(MyMessageActivity.this, flag));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_page_refresh_list);
		user = DataUtils.getUser();
		OverAllVariable.allactivity.add(this);

		refreshListView = (RefreshListView)findViewById(R.id.refresh_list_view);
		findViewById(R.id.page_head).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.page_title_text)).setText(R.string.ins_setting_message);
		
		// Runs last because setupViews needs refreshListView and user already set.
		setupViews();
	}
}
