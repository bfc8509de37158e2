/*
 * Shows the detail page of one post or instruction: a title bar with a share button, a
 * pull-to-refresh reply list, and a bottom bar with comment, like and favorite buttons. onCreate
 * reads the "desc" and optional "cate" extras and wraps the desc primary key in a ForumCardView of
 * type 4. It then calls initViews, setupList (which sends the first reply request) and
 * setClickListeners, in that order. Requests are posted with AsyncHttpClient to addresses looked
 * up through ConsRemove.get, and their responses go to separate handler classes that receive this
 * activity. When a launched activity returns RESULT_OK, onActivityResult picks the toggle or
 * comment action by request code, and the toggles also write static counters that the plaza and
 * favorite screens read.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.instructions.activity.fragment.TIconPlazaFragment;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.ForumCardView;
import com.daltabex.instructions.model.ForumReplyView;
import com.daltabex.instructions.model.InsCate;
import com.daltabex.instructions.model.InsDesMes;
import com.daltabex.instructions.model.InsDesc;
import com.daltabex.widget.CircleFooter;
import com.daltabex.widget.RefreshHeader;
import com.daltabex.widget.RefreshListView;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 帖子、指令的详细页面
 */
@SuppressLint({ "InflateParams", "HandlerLeak" })
public class InsDescActivity extends BaseActivity {
	List<ForumReplyView> replies = new ArrayList<ForumReplyView>();

	TextView titleText, likeCountText, repliesLabel, noReplyText;
	ForumCardView card;
	TextView commentCountText;
	private TextView titleButton;
	private LinearLayout bottomBar;
	private ImageView sendImage;
	ImageView likeImage, favoriteImage;
	RefreshListView listView;
	InsReplyAdapter adapter;
	InsCate cate;
	InsDesc desc;
	WebView webView;
	// Elements at selectedIndex and replyIndex are cast to ForumReplyView, so those indexes must
	// point at reply entries.
	List<Object> items = new ArrayList<Object>();
	// Static, so every instance shares them, and each onCreate overwrites them from the screen
	// width; a 1080 px screen gives 216 and 360.
	static int itemWidth, columnWidth;
	List<ImageView> imageViews;
	List<LinearLayout> layouts;
	String[] imageUrls;
	CircleFooter footerView;
	// Sent as the "p" parameter of every reply-list request.
	int page = 1;
	int likeCount, favPending, praiseCount, likePending;
	InsDesMes descMes;
	int submittedFav;
	int replyIndex;
	boolean isLiked, isPraised, submittedLike;
	// Sent as "tsp" with each reply request; it starts at 0.
	long timestamp = 0;
	List<String> tagList;
	ForumReplyView selectedReply, replyTarget;
	// toggleReplyPraise schedules its delayed task only while pendingIndex is 0 or below, and it
	// starts at -1.
	int pendingIndex = -1, lastClickedIndex = -1, selectedIndex;
	static String sharePathFormat = "/share/di/%s";
	/** detail.html 与 hd.js 所在的目录 */
	static String FILE_PATH;

	/**
	 * 加载回复列表
	 * 
	 * @param insertType
	 *            交给响应处理器的插入方式
	 */
	@SuppressWarnings("unchecked")
	final void loadContent(int insertType) {
		// When offline, the same handler's onFailure runs with null arguments, so the list takes
		// its normal failure path without a request being sent.
		if (HttpUtils.isConnectInternet(this)) {
			Map<String, String> reqData = new HashMap<String, String>();
			reqData.put("t", "" + card.getType());
			reqData.put("c", "" + card.getPk());
			reqData.put("p", String.valueOf(page));
			reqData.put("tsp", String.valueOf(timestamp));
			// The user key is sent only when someone is logged in, so anonymous readers still get
			// the list.
			if (DataUtils.getUser() != null) {
				reqData.put("u", String.valueOf(DataUtils.getUser().getPk()));
			}
			AsyncHttpClient client = new AsyncHttpClient();
			// insertType goes unchanged to the handler, which decides how the new replies join the
			// list.
			client.post(ConsRemove.get("plazacontent"),
					HttpUtils.generate(reqData), new ReplyListResponseHandler(this,insertType));
		} else {
			new ReplyListResponseHandler(this, insertType).onFailure(null, null);
		}
	}

	// Each listener is given this activity so it can reach the fields and methods here.
	private void setClickListeners() {
		titleButton.setOnClickListener(new InsDescShareClickListener(this) );

		sendImage.setOnClickListener(new InsDescCommentClickListener(this) );
		
		likeImage.setOnClickListener(new InsDescPraiseClickListener(this) );
		
		favoriteImage.setOnClickListener(new InsDescFavClickListener(this) );

	}

	// Needs desc to be set first, because the title text is taken from desc.getName().
	private void initViews() {
		findViewById(R.id.page_head).setVisibility(View.VISIBLE);
		listView = (RefreshListView) findViewById(R.id.commit_refresh_list_view);
		bottomBar = (LinearLayout) findViewById(R.id.ll);
		bottomBar.setVisibility(View.VISIBLE);
		sendImage = (ImageView) findViewById(R.id.talk_send_img);
		likeImage = (ImageView) findViewById(R.id.talk_zan_img);
		favoriteImage = (ImageView) findViewById(R.id.talk_favorite_img);
		titleText = (TextView) findViewById(R.id.page_title_text);
		titleText.setText(desc.getName());
		titleButton = (TextView) findViewById(R.id.page_title_button);
		titleButton.setText(R.string.ins_button_share);
		titleButton.setVisibility(View.VISIBLE);
	}

	// Needs listView from initViews, and it must build the adapter before loadContent so that the
	// response has somewhere to go.
	private void setupList() {
		findViewById(R.id.page_title_back).setOnClickListener(
				new InsDescCloseClickListener(this));
		RefreshHeader header = new RefreshHeader(this);
		header.setColor(0xf5a11c);
		header.setTextColor(0xfff5a11c);
		listView.setHeadable(header);
		footerView = new CircleFooter(this);
		footerView.setColor(0xf5a11c);
		listView.setItemAnimForTopIn(R.anim.topitem_in);
		listView.setItemAnimForBottomIn(R.anim.bottomitem_in);
		listView.setOnRefreshStartListener(new InsDescRefreshListener(this));
		listView.setOnLoadMoreStartListener(new InsDescLoadMoreListener(this));
		listView.setOnItemClickListener(new InsDescReplyItemClickListener(this));
		adapter = new InsReplyAdapter(this);
		listView.setAdapter(adapter);
		// Initial load with insert type 0; onActivityResult uses the same type to reload after a
		// new comment.
		loadContent(0);
	}

	// Does nothing when offline. The category key is optional because the "cate" extra may be
	// absent, while desc must be present.
	final void loadDescription() {
		if (HttpUtils.isConnectInternet(this)) {
			Map<String, String> reqData = new HashMap<String, String>();
			if (cate != null) {
				reqData.put("c", cate.getPk().toString());
			}
			reqData.put("d", desc.getPk().toString());
			if (DataUtils.getUser() != null) {
				reqData.put("u", DataUtils.getUser().getPk().toString());
			}
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(ConsRemove.get("idesc"), HttpUtils.generate(reqData),
					new InsDescResponseHandler(this));

		}

	}

	// 回复列表中的指令块点赞
	private void toggleReplyPraise() {
		// prs is nonzero when the current user has praised this reply, and a null praise count is
		// read as 0. For example, prs 0 with 3 praises becomes prs 1 with 4 and the red icon.
		selectedReply = (ForumReplyView) items.get(selectedIndex);
		isPraised = selectedReply.getPrs() != 0;
		praiseCount = selectedReply.getPraises() == null ? 0 : selectedReply
				.getPraises();
		if (!isPraised) {

			praiseCount++;
			((ImageView) listView.findViewWithTag(selectedIndex + "i"))
					.setImageResource(R.drawable.ins_ico_bottombar_good_r);
		} else {
			praiseCount--;
			((ImageView) listView.findViewWithTag(selectedIndex + "i"))
					.setImageResource(R.drawable.ins_ico_bottombar_good);
		}
		isPraised = !isPraised;

		((ForumReplyView) items.get(selectedIndex)).setPrs(isPraised ? 1 : 0);
		((ForumReplyView) items.get(selectedIndex)).setPraises(praiseCount);
		((TextView) listView.findViewWithTag(selectedIndex + "t"))
				.setText("" + praiseCount);
		// The server call is not made here but after the 600 ms delay from waitTime, with action
		// code 2 and the new state.
		if (pendingIndex <= 0) {
			waitTime(2, isPraised);

		}

	}

	// 收藏帖子或指令
	private void toggleFavorite() {
		// Values other than 0 and 1 match no case, so nothing changes. Each case updates the icon,
		// the card, the server and the static favCount in one step.
		switch (card.getFav()) {
		case 0:
			favoriteImage.setImageResource(R.drawable.ins_ico_bcollect_y);
			card.setFav(1);
			submitFavorite(true);
			TIconPlazaFragment.favCount = 1;
			break;

		case 1:
			favoriteImage.setImageResource(R.drawable.ins_ico_bcollect);
			card.setFav(0);
			submitFavorite(false);
			TIconPlazaFragment.favCount = 0;
			break;
		}
	}

	// 给帖子或指令点赞
	private void toggleLike() {
		// Acts only once likeCountText has been assigned; until then the tap is ignored and
		// nothing is sent.
		if (likeCountText != null) {
			if (isLiked) {
				likeImage.setImageResource(R.drawable.ins_ico_bottombar_good);
				likeCount--;
			} else {
				likeImage
						.setImageResource(R.drawable.ins_ico_bottombar_good_r);
				// For example, likeCount 5 and not liked becomes 6, shows "赞  6", and the server
				// is told f=1.
				likeCount++;
			}
			isLiked = !isLiked;
			likeCountText.setText("赞" + "  " + likeCount);
			TIconPlazaFragment.praiseCount = likeCount;
			submitPraise(isLiked);
		}

	}

	// 收藏帖子
	protected void submitFavorite(boolean isfavor) {
		// Reads DataUtils.getUser() without a null check, so a user must be logged in. When
		// offline, the icon has already changed but no request is sent.
		if (HttpUtils.isConnectInternet(this)) {
			Map<String, String> reqData = new HashMap<String, String>();
			reqData.put("u", String.valueOf(DataUtils.getUser().getPk()));
			reqData.put("o", String.valueOf(card.getPk()));
			// Type 4 matches the type set on the card in onCreate; replies use type 6 in
			// submitReplyPraise.
			reqData.put("t", String.valueOf(4));
			reqData.put("f", String.valueOf(isfavor ? 1 : 0));
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(ConsRemove.get("collect"),
					HttpUtils.generate(reqData), new FavorResponseHandler(this,isfavor));
		}
	}

	// 回复列表中的指令块点赞
	protected void submitReplyPraise(final boolean isfavor, ForumReplyView info) {
		// Same request as submitPraise, but the object is the reply's key with type 6.
		if (HttpUtils.isConnectInternet(this)) {
			Map<String, String> reqData = new HashMap<String, String>();
			reqData.put("u", String.valueOf(DataUtils.getUser().getPk()));
			reqData.put("o", String.valueOf(info.getPk()));
			reqData.put("t", String.valueOf(6));
			reqData.put("f", String.valueOf(isfavor ? 1 : 0));
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(ConsRemove.get("praise"),
					HttpUtils.generate(reqData), new PraiseResponseHandler(this));
		}
	}

	// 主题帖子点赞
	protected void submitPraise(boolean praised) {
		if (HttpUtils.isConnectInternet(this)) {
			Map<String, String> reqData = new HashMap<String, String>();
			reqData.put("u", String.valueOf(DataUtils.getUser().getPk()));
			reqData.put("o", String.valueOf(card.getPk()));
			reqData.put("t", String.valueOf(4));
			reqData.put("f", String.valueOf(praised ? 1 : 0));
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(ConsRemove.get("praise"),
					HttpUtils.generate(reqData), new PraiseResponseHandler(this));
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Checked before resultCode, so a finished comment screen raises the reply total by one
		// and reloads whatever result code it returned; the static flag is cleared so one commit
		// counts only once.
		if (requestCode == 4 && CommitActivity.hasCommitted) {

			CommitActivity.hasCommitted = false;
			card.setTotal(card.getTotal() + 1);
			loadContent(0);
		}
		if (resultCode == RESULT_OK) {
			Intent intent;
			switch (requestCode) {
			
			// Codes 5, 6 and 7 run the like, reply-praise and favorite toggles.
			case 7:
				toggleFavorite();
				break;
				
			// Opens the comment editor for the post itself; its result returns under code 4 above.
			case 3:
				intent = new Intent(InsDescActivity.this, CommitActivity.class);
				intent.putExtra("type", "TALK");
				intent.putExtra("fv", card);
				startActivityForResult(intent, 4);
				break;


			case 5:
				toggleLike();
				break;
				
			case 6:
				toggleReplyPraise();
				break;
				
			case 8:
				intent = new Intent(InsDescActivity.this, CommitActivity.class);
				intent.putExtra("type", "TALK_REPLAY");
				// Code 8 replies to the reply at replyIndex and passes both that reply and the
				// card to the editor.
				replyTarget = (ForumReplyView) items.get(replyIndex);

				intent.putExtra("REPLAY_NEW", replyTarget);
				intent.putExtra("fv", card);

				startActivityForResult(intent, 4);
				break;

			}

		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_page_talkdetails);
		OverAllVariable.allactivity.add(this);
		// cate may be null, which loadDescription allows, but desc must be present or the next
		// lines fail.
		cate = (InsCate) getIntent().getSerializableExtra("cate");
		desc = (InsDesc) getIntent().getSerializableExtra("desc");
		layouts = new ArrayList<LinearLayout>();
		imageViews = new ArrayList<ImageView>();
		card = new ForumCardView();
		card.setPk(desc.getPk() + "");
		card.setType(4);
		// Directory that holds detail.html and hd.js, read through the static field.
		FILE_PATH = getFilesDir().getAbsolutePath();

		int width = getWindowManager().getDefaultDisplay().getWidth();
		itemWidth = width / 5;
		columnWidth = width / 3;

		// The progress dialog appears before the list request starts, presumably so the response
		// handler can close it.
		showProgressDialog();
		initViews();
		setupList();
		setClickListeners();
	}

	// 记录收藏状态供收藏页面使用
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On any key, when the "s" extra is present and the favorite state is known, the state is
		// copied to FavoriteActivity before normal key handling.
		if (getIntent().getSerializableExtra("s") != null
				&& card.getFav() != null) {
			FavoriteActivity.favState = card.getFav();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 延迟600毫秒后执行对应的操作
	protected void waitTime(int what, boolean isPraised) {
		// Each call makes a new daemon Timer that runs the task once after 600 ms; the handler
		// carries the praise state and the task carries the action code.
		final InsDescHandler handler = new InsDescHandler(this , isPraised);
		TimerTask task = new InsDescDelayTask(this, what, handler);
		Timer timer = new Timer(true);
		timer.schedule(task, 600);
	}

}
