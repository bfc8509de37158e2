/*
 * Shows the service-plaza forum feed in a list with pull-to-refresh and load-more. onCreateView
 * reads the app version code, derives icon sizes and a local file base, then initList wires the
 * header, footer, listeners and adapter and starts the first load. loadPlaza posts page,
 * timestamp, user key and version, and PlazaResponseHandler gets the fragment and the load kind.
 * onResume copies reply, praise and favourite counts, left in static fields by other screens, into
 * the card at pendingPos, and reloads from page one after a new post.
 */
package com.daltabex.instructions.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.instructions.activity.CommitActivity;
import com.daltabex.instructions.activity.HomeActivity;
import com.daltabex.instructions.activity.R;
import com.daltabex.instructions.activity.TalkDetailsActivity;
import com.daltabex.instructions.base.BaseFragment;
import com.daltabex.instructions.model.ForumCardView;
import com.daltabex.widget.RefreshListView;
import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务广场
 */
public class TIconPlazaFragment extends BaseFragment {

	private View rootView;
	LayoutInflater inflater;
	
	RefreshListView listView;
	
	PlazaAdapter listAdapter;
	
	com.daltabex.widget.CircleFooter footer;
	
	List<ImageView> iconViews;
	List<LinearLayout> tagLayouts;
	
	// 小号显示尺寸
	int smallWidth;
	// 大号显示尺寸
	int largeWidth;
	
	/**
	 * Static; set on each onCreateView to the app's files directory with a trailing separator.
	 */
	static String fileBase = null;
	
	// 当前页面
	int page  = 1;
	
	private int versionCode;
	
	// 时间戳
	long timestamp = 0;
	
	List<ForumCardView> cards = new ArrayList<ForumCardView>();
	
	// 标签
	String[] tags = null;
	
	// 点击位置
	int pendingPos = -1;
	
	// 当前卡片
	ForumCardView currentCard;
	
	/**
	 * 绑定列表项目的图标点击
	 */
	public void bindCard(PlazaViewHolder holder, final int position) {
		// The lists are reused on each call, so they only ever hold the latest holder's views.
		iconViews.clear();
		tagLayouts.clear();
		
		iconViews.add(holder.tagIcon1);
		iconViews.add(holder.tagIcon2);
		iconViews.add(holder.tagIcon3);
		iconViews.add(holder.tagIcon4);
		iconViews.add(holder.tagIcon5);
		iconViews.add(holder.tagIcon6);
		iconViews.add(holder.tagIcon7);
		iconViews.add(holder.tagIcon8);
		iconViews.add(holder.tagIcon9);
		iconViews.add(holder.tagIcon10);
		
		// Index 0 holds tagLayout2 and index 1 holds tagLayout1.
		tagLayouts.add(holder.tagLayout2);
		tagLayouts.add(holder.tagLayout1);
		tagLayouts.add(holder.tagLayout3);
		tagLayouts.add(holder.tagLayout4);
		
		// 图片点击
		for (int i = 0; i < iconViews.size(); i++) {
			// Each listener gets the card position and the icon index, 0 through 9.
			iconViews.get(i).setOnClickListener(new PlazaIconClickListener(this, position, i));
		}
	}
	
	/**
	 * Other screens set these static counts; onResume compares them to the originals to detect a
	 * change.
	 */
	public static int praiseCount = 0;
	public static int originalPraiseCount = 0;
	public static int favCount = 0;
	public static int originalFavCount = 0;
	int lastReplyTotal = 0;
	int lastFavTotal = 0;
	
	
	/**
	 * 初始化列表
	 */
	private void initList() {
		
		// 头部
		com.daltabex.widget.RefreshHeader header = new com.daltabex.widget.RefreshHeader(getActivity());
		// Both colors share the same RGB value; the text color also carries an opaque alpha byte.
		header.setColor(0xf5a11c);
		header.setTextColor(0xfff5a11c);
		listView.setHeadable(header);
		
		footer = new com.daltabex.widget.CircleFooter(getActivity());
		footer.setColor(0xf5a11c);
		
		listView.setItemAnimForTopIn(R.anim.topitem_in);
		listView.setItemAnimForBottomIn(R.anim.bottomitem_in);
		
		// 监听选择
		listView.setOnItemClickListener(new PlazaItemClickListener(this));
		
		listView. setOnRefreshStartListener(new PlazaRefreshStartListener(this));
		
		listView.setOnLoadMoreStartListener(new PlazaLoadMoreStartListener(this));
		
		listAdapter = new PlazaAdapter(this);
		
		listView.setAdapter(listAdapter);
		
		// showType 0 marks the first load, the same kind that refresh uses after a commit.
		loadPlaza(0);
		
	}
	
	private int failCount;
	
	/**
	 * 加载plaza
	 */
	final void loadPlaza(final int showType) {
		if (!HttpUtils.isConnectInternetNoTOAST(getActivity())) {
			// Offline, a refresh load just ends the refresh animation, while other load kinds go
			// through the handler's failure path with null arguments, as a failed request would.
			if (showType == 0) {
				listView.setRefreshSuccess();
			} else {
				new PlazaResponseHandler(this, showType).onFailure(null, null);
			}
			// The toast shows only when failCount reaches 1; later offline calls pin it at 2, so
			// no further toast appears.
			failCount++;
			if (failCount == 1) {
				Toast.makeText(getActivity(), R.string.failed_network,
						Toast.LENGTH_SHORT).show();
			} else {
				failCount = 2;
			}
			return;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		// 页数
		params.put("p", String.valueOf(page));
		params.put("tsp", String.valueOf(timestamp));
		if (DataUtils.getUser() != null) {
			params.put("i", String.valueOf(DataUtils.getUser().getPk()));
		}
		// versionCode is 0 if the package lookup failed.
		params.put("version", String.valueOf(versionCode));
		
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(ConsRemove.get("plaza"), 
				HttpUtils.generate(params), 
				new PlazaResponseHandler(this, showType));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// After a successful login the post screen opens in PLAZA mode, and its result comes
			// back under commitRequest.
			if (requestCode == HomeActivity.loginRequest) {
				Intent intent = new Intent(getActivity(), CommitActivity.class);
				intent.putExtra("type", "PLAZA");
				startActivityForResult(intent, HomeActivity.commitRequest);
			}
		}
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		this.inflater = inflater;
		
		try {
			// The lookup is for this app's own package; on NameNotFoundException versionCode stays
			// 0.
			versionCode = getActivity().getPackageManager().getPackageInfo(
					getActivity().getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		
		// 大小
		int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		// For a 1080-pixel-wide screen, smallWidth is 216 and largeWidth is 360.
		smallWidth = screenWidth/5;
		largeWidth = screenWidth/3;
		
		iconViews = new ArrayList<ImageView>();
		tagLayouts = new ArrayList<LinearLayout>();
		
		fileBase = "file://" + 
				getActivity().getFilesDir().getAbsolutePath() + 
				 File.separator;
		// 列表布局
		rootView = inflater.inflate(R.layout.ins_page_refresh_list, null);
		
		listView = (RefreshListView) rootView.findViewById(R.id.refresh_list_view);
		
		initList();
		
		return rootView;
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
		
		// The counts are applied only when a card was opened and its index is still inside cards.
		if (pendingPos >= 0 && pendingPos < cards.size()) {
			// 刷新评论
			if (TalkDetailsActivity.replyTotal > lastReplyTotal ||     
					praiseCount != originalPraiseCount || favCount != originalFavCount) {
				
				cards.get(pendingPos).setTotal(
						TalkDetailsActivity.replyTotal);
				cards.get(pendingPos).setPraises(praiseCount);
				// prs becomes 1 when praises rose, 0 when they fell, and stays unchanged when they
				// are equal.
				if (praiseCount > originalPraiseCount) {
					cards.get(pendingPos).setPrs(1);
				} else if (praiseCount < originalPraiseCount) {
					cards.get(pendingPos).setPrs(0);
				}
				cards.get(pendingPos).setFav(favCount);
				
				// Clearing the position stops a later resume from applying the same counts again.
				pendingPos = -1;
				listAdapter.notifyDataSetChanged();
			}
		} 
		
		if (CommitActivity.hasCommitted) {
			// The flag is cleared first so one commit triggers one reload; a new adapter then
			// replaces the old list.
			CommitActivity.hasCommitted = false;
			
			page = 1;
			timestamp = 0;
			
			listAdapter = new PlazaAdapter(this);
			listView.setAdapter(listAdapter);
			loadPlaza(0);
		}
	}
	
}
