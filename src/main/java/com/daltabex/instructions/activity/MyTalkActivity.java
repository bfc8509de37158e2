/*
 * Lists forum posts for the signed-in user in a pull-to-refresh list, loaded page by page from the
 * server, and updates one opened post's counters when the screen resumes. setupViews wires the
 * list and starts the first load with flag 0 through loadPosts, whose reply goes to
 * MyTalkResponseHandler. bindImageViews attaches click listeners to a row's ten image views.
 * Static fields pass values between screens. onResume compares the praise and favourite values
 * with their earlier copies, and also reads TalkDetailsActivity.replyTotal and
 * MyMessageActivity.unreadCount.
 */
package com.daltabex.instructions.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.ForumCardView;
import com.daltabex.instructions.model.User;
import com.daltabex.widget.CircleFooter;
import com.daltabex.widget.RefreshHeader;
import com.daltabex.widget.RefreshListView;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTalkActivity extends BaseActivity{
	
	public static int totalCount = 0;
	public static int praiseCount = 0;
	/**
	 * Each "before" value pairs with the current value above it; onResume treats any difference as
	 * a change to apply.
	 */
	public static int praiseCountBefore =0;
	public static int favState = 0;
	public static int favStateBefore = 0;
	
	static String iconBaseUrl = null;
	
	RefreshListView listView;
	MyTalkAdapter adapter;
	CircleFooter loadingView;
	List<ImageView> imageViews;
	List<LinearLayout> imageContainers;
	int smallImageSize,largeImageSize;

	ForumCardView selectedPost;
	
	int page = 1;
	
	long timestamp = 0;
	
	/**
	 * When true and MyMessageActivity.unreadCount is zero, onResume updates the selected post.
	 */
	boolean dirty = false;

	List<ForumCardView> items = new ArrayList<ForumCardView>();

	ForumCardView currentItem;

	private User user;
	
	String[] tags = null;
	
	/**
	 * -1 means no post is waiting for an update. onResume acts only on an index inside items and
	 * then resets it to -1, so each selection is applied at most once.
	 */
	int selectedIndex = -1;
	
	/**
	 * Reply count to compare against; onResume updates when TalkDetailsActivity.replyTotal is
	 * larger.
	 */
	int lastTotal = 0;
	
	/**
	 * 加载攻略
	 */
	final void loadPosts(final int flag) {
		if(!HttpUtils.isConnectInternet(this)) {
			if(flag == 0) {
				listView.setRefreshSuccess();
			} else {
				new MyTalkResponseHandler(this, flag).onFailure(null, null);
			}
		}else {
			Map<String, String> req = new HashMap<String, String>();
			req.put("p", String.valueOf(page));
			req.put("tsp", String.valueOf(timestamp));
			req.put("u", String.valueOf(user.getPk()));
			// Sends two user keys: "u" from the user captured in onCreate and "i" read fresh from
			// DataUtils.
			req.put("i", String.valueOf(DataUtils.getUser().getPk()));

			AsyncHttpClient client = new AsyncHttpClient();
			client.post(ConsRemove.get("plaza"), HttpUtils.generate(req), new MyTalkResponseHandler(this, flag));
		}
	}
	
	private void setupViews() {
		// 设置刷新和加载的上注脚
		RefreshHeader header = new RefreshHeader(this);
		header.setColor(0x00F5A11C);
		header.setTextColor(0xFFF5A11C);
		listView.setHeadable(header);
		
		loadingView = new CircleFooter(this);
		loadingView.setColor(0x00F5A11C);
		
		listView.setItemAnimForTopIn(R.anim.topitem_in);
		listView.setItemAnimForBottomIn(R.anim.bottomitem_in);
		
		listView.setOnRefreshStartListener(new MyTalkRefreshListener(this));
		listView.setOnLoadMoreStartListener(new MyTalkLoadMoreListener(this));
		
		adapter = new MyTalkAdapter(this);
		listView.setAdapter(adapter);
		
		loadPosts(0);
	}
	
	/**
	 * Rebuilds the shared lists from one row's holder on each call, so they describe only the most
	 * recently bound row. Image views are added in a fixed order of ten, and each gets a listener
	 * built with the row position and the view's index, 0 to 9.
	 */
	public void bindImageViews(MyTalkViewHolder holder, final int position) {
		imageViews.clear();
		imageContainers.clear();
		imageViews.add(holder.typeOneImage);
		imageViews.add(holder.typeTwoOneImage);
		imageViews.add(holder.typeTwoTwoImage);
		imageViews.add(holder.typeTwoThreeImage);
		imageViews.add(holder.typeThreeOneImage);
		imageViews.add(holder.typeThreeTwoImage);
		imageViews.add(holder.typeThreeThreeImage);
		imageViews.add(holder.typeFourOneImage);
		imageViews.add(holder.typeFourTwoImage);
		imageViews.add(holder.typeFourThreeImage);
		
		imageContainers.add(holder.imageLayoutUp);
		imageContainers.add(holder.imageLayout);
		imageContainers.add(holder.imageLayoutTwo);
		imageContainers.add(holder.imageLayoutThree);
		
		for(int index = 0; index< imageViews.size(); index ++) {
			imageViews.get(index).setOnClickListener(new ImageClickListener(this, position, index));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_page_refresh_list);
		user = DataUtils.getUser();
		iconBaseUrl = "file://" + getFilesDir().getAbsolutePath() + "/";
		OverAllVariable.allactivity.add(this);
		listView = (RefreshListView)findViewById(R.id.refresh_list_view);
		findViewById(R.id.page_head).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.page_title_text)).setText(R.string.ins_setting_talk);

		int width = getWindowManager().getDefaultDisplay().getWidth();
		// Thumbnail sizes come from the screen width by integer division, e.g. 1080 px gives 216
		// and 360.
		smallImageSize = width/5;
		largeImageSize = width/3;
		
		// Created before setupViews so bindImageViews always finds lists to clear.
		imageViews = new ArrayList<ImageView>();
		imageContainers = new ArrayList<LinearLayout>();

		setupViews();
	}
	
	@Override
	public void onResume() {
		// Updates only when selectedIndex is valid and at least one holds: the reply total grew
		// past lastTotal, dirty is set with no unread messages, the praise count changed, or the
		// favourite state changed.
		if(selectedIndex >= 0 && selectedIndex < items.size()&&(TalkDetailsActivity.replyTotal > lastTotal || (dirty&&MyMessageActivity.unreadCount == 0) || 
				praiseCount != praiseCountBefore || favState != favStateBefore)) {
			items.get(selectedIndex).setTotal(TalkDetailsActivity.replyTotal);
			items.get(selectedIndex).setUnread(MyMessageActivity.unreadCount);
			adapter.notifyDataSetChanged();
			items.get(selectedIndex).setPraises(praiseCount);
			// prs follows the direction of change: with praiseCountBefore 3, a count of 4 sets 1,
			// a count of 2 sets 0, and 3 leaves it unchanged.
			if(praiseCount > praiseCountBefore) {
				items.get(selectedIndex).setPrs(1);
			}else if(praiseCount < praiseCountBefore) {
				items.get(selectedIndex).setPrs(0);
			}
			items.get(selectedIndex).setFav(favState);
			// Second refresh shows the praise and favourite fields set after the first.
			adapter.notifyDataSetChanged();
			selectedIndex = -1;
		}
		super.onResume();
	}

}
