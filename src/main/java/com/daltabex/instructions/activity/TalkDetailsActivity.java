/*
 * Shows one forum card with a pageable list of replies, and lets the user comment, reply to a
 * reply, praise or favourite the card, praise a reply, or share. onCreate finds the views, then
 * initData reads the card from the intent extra "n" and starts either a full card fetch (type 3)
 * or a reply fetch (other types), each answered asynchronously by a response handler. initState,
 * which onCreate does not call directly, sets praise and favourite state from the card, then
 * builds the bottom bar and the list, whose setup requests the first page through loadContent.
 * Praise and favourite changes are shown at once, posted to the server, and copied into static
 * fields of MyTalkActivity, TIconPlazaFragment and FavoriteActivity. Actions that need an earlier
 * step to succeed come back through onActivityResult and resume there.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.instructions.activity.fragment.TIconPlazaFragment;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.ForumCardView;
import com.daltabex.instructions.model.ForumReplyView;
import com.daltabex.widget.CircleFooter;
import com.daltabex.widget.CircleHeader;
import com.daltabex.widget.RefreshListView;
import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 
 * @ClassName: TalkDetailsActivity
 * @Description: the page to show the list of the commits
 * 
 */
@SuppressWarnings("deprecation")
@SuppressLint({ "SetJavaScriptEnabled", "InflateParams", "HandlerLeak" })
public class TalkDetailsActivity extends BaseActivity {

	static String sharePathFormat = "/share/nw/%s";

	// Set in initData to a file URI for the app's private files directory, ending in a separator
	// so a file name can be appended directly.
	static String filePathPrefix = null;
	// Set in initData to a fifth and a third of the display width, e.g. 216 and 360 pixels on a
	// 1080-pixel-wide screen; being static, each new instance overwrites them for all.
	static int smallImageSize;
	static int largeImageSize;
	TextView titleText;
	TextView userNameText;
	TextView postText;
	TextView countText;
	TextView nameText;
	TextView contentText;
	TextView praiseText;
	TextView repliesLabel;
	TextView replyCountText;
	TextView noReplyText;
	TextView postTimeText;
	TextView seriesText;
	ImageView headImage;
	ImageView carImage;
	private TextView shareButton;
	private ImageView sendImage;
	private ImageView praiseImage;
	private ImageView favoriteImage;
	TalkDetailsAdapter replyAdapter;
	ForumCardView talkCard;
	// Counts offline calls to loadContent; only the first one shows a toast.
	private int networkErrorCount;
	// Page number sent as "p" with each list request.
	int page;
	// Sent as "tsp" with each list request.
	long timestamp;
	// Reply models by list position; toggleReplyPraise indexes it by replyPosition and the
	// reply-to-reply path in onActivityResult by replyTargetPosition.
	List<ForumReplyView> replies;
	ForumReplyView currentReply;
	ForumReplyView replyTarget;
	RefreshListView listView;
	CircleFooter footerView;
	int praiseCount;
	boolean praisedState;
	int favState;
	boolean praised;
	String shareCode;
	WebView webView;
	// toggleReplyPraise schedules its delayed message only while this is zero or less, which the
	// starting value of -1 satisfies.
	int pendingRequests;
	int pendingCount;
	int favPendingCount;
	/** 最近打开的帖子的评论数，列表页返回时用来更新 */
	public static int replyTotal;
	int replyPraiseCount;
	boolean replyPraised;
	int replyPosition;
	int replyCount;
	int clickedPosition;
	int imageIndex;
	int replyTargetPosition;
	int lastClickedPosition;
	String imageUrl;
	String[] imageUrls;
	List<String> pictures;
	List<ImageView> imageViews;
	List<LinearLayout> itemLayouts;
	public static int status = 0;
	public static boolean flag = false;
	
	{
		// Instance initialiser: runs before the constructor body, so these values hold before
		// onCreate, and the first list request sends p=1 and tsp=0.
		page = 1;
		timestamp = 0;
		replies = new ArrayList<ForumReplyView>();
		lastClickedPosition = -1;
		pendingRequests = -1;
	}

	// Requests one page of replies for talkCard; loadType goes unchanged to
	// TalkListResponseHandler. Offline, no request is sent: a handler is built and its onFailure
	// called with null arguments, so the same failure handling runs as for a failed request.
	void loadContent(int loadType) {
		if (!HttpUtils.isConnectInternetNoTOAST(this)) {
			// E.g. three offline refreshes raise the count to 3 but show a single toast, as this
			// class does not reset the counter.
			this.networkErrorCount = (1 + this.networkErrorCount);
			if (this.networkErrorCount == 1)
				Toast.makeText(this, R.string.failed_network, Toast.LENGTH_SHORT).show();
			new TalkListResponseHandler(this, loadType).onFailure(null, null);
			return;
		}
		// t is the card type, c the card key, p the page, tsp the timestamp; u is added only when
		// a user is logged in.
		Map<String, String> params = new HashMap<String, String>();
		params.put("t", "" + this.talkCard.getType());
		params.put("c", this.talkCard.getPk() + "");
		params.put("p", String.valueOf(this.page));
		params.put("tsp", String.valueOf(this.timestamp));
		if (DataUtils.getUser() != null)
			params.put("u", String.valueOf(DataUtils.getUser().getPk()));
		// A new client per request; page and timestamp are read now, at send time, and the handler
		// runs later.
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(ConsRemove.get("plazacontent"), HttpUtils.generate(params), new TalkListResponseHandler(this, loadType));
	}

	// Fetches the card's replies by key k and type t, with u when logged in;
	// TalkDetailsUpdateHandler receives the same card. Offline it only closes the progress dialog.
	void loadReplies(ForumCardView card) {
		if (!HttpUtils.isConnectInternet(this)) {
			closeProgressDialog();
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("k", card.getPk());
		if (DataUtils.getUser() != null)
			params.put("u", "" + DataUtils.getUser().getPk());
		params.put("t", "" + card.getType());
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(ConsRemove.get("reps"), HttpUtils.generate(params), new TalkDetailsUpdateHandler(this, card));
	}

	// Builds the pull-to-refresh list: header and footer colours, item animations, refresh,
	// load-more and item-click listeners, then the adapter. The first page is requested only after
	// the adapter is attached.
	private void initListView() {
		CircleHeader header = new CircleHeader(this);
		header.setColor(0xf5a11c);
		header.setAccentColor(0xfff5a11c);
		this.listView.setHeadable(header);
		this.footerView = new CircleFooter(this);
		this.footerView.setColor(0xf5a11c);
		this.listView.setItemAnimForTopIn(R.anim.topitem_in);
		this.listView.setItemAnimForBottomIn(R.anim.bottomitem_in);
		this.listView.setOnRefreshStartListener(new TalkRefreshListener(this));
		this.listView.setOnLoadMoreStartListener(new TalkLoadMoreListener(this));
		this.listView.setOnItemClickListener(new ReplyItemClickListener(this));
		this.replyAdapter = new TalkDetailsAdapter(this);
		this.listView.setAdapter(this.replyAdapter);
		loadContent(0);
	}

	// The starting intent must carry the card as Serializable extra "n". Type 3 cards are fetched
	// whole through loadCard, which shows a progress dialog; other types go straight to
	// loadReplies. Only one of the two requests is sent.
	private void initData() {
		Display display = getWindowManager().getDefaultDisplay();
		smallImageSize = display.getWidth() / 5;
		largeImageSize = display.getWidth() / 3;
		filePathPrefix = "file://" + getFilesDir().getAbsolutePath() + File.separator;
		this.talkCard = (ForumCardView) getIntent().getSerializableExtra("n");
		if (this.talkCard.getType().intValue() == 3) {
			loadCard(this.talkCard);
			return;
		}
		loadReplies(this.talkCard);
	}

	final void initState() {
		// Any prs other than 0 counts as praised; praised and praisedState start equal. A null
		// praise count becomes 0.
		boolean isPraised = this.talkCard.getPrs().intValue() == 0 ? false : true;
		this.praised = isPraised;
		this.praisedState = isPraised;
		this.favState = this.talkCard.getFav();
		this.praiseCount = this.talkCard.getPraises() == null ? 0 : this.talkCard.getPraises();
		MyTalkActivity.praiseCount = this.praiseCount;
		TIconPlazaFragment.praiseCount = this.praiseCount;
		MyTalkActivity.favState = this.talkCard.getFav();
		TIconPlazaFragment.favCount = this.talkCard.getFav();
		if (DataUtils.getUser() != null) {
			// When the logged-in user wrote the card, its unread count is taken off the global
			// total and cleared: e.g. mesbacknum 7 and unread 3 leave 4, and a later call
			// subtracts 0.
			if (DataUtils.getUser().getPk().equals(this.talkCard.getUpk())) {
				OverAllVariable.mesbacknum -= this.talkCard.getUnread().intValue();
				this.talkCard.setUnread(0);
			}
		}
		this.imageUrl = this.talkCard.getImage();
		// Bottom bar first, then the list, whose setup starts the first page load.
		initBottomBar();
		initListView();
	}

	private void initBottomBar() {
		findViewById(R.id.page_title_back).setOnClickListener(new TalkDetailsCloseListener(this));
		// Titles are set only for types 3 and 5; other types keep the layout's title.
		if (this.talkCard.getType() == 3) {
			this.titleText.setText(R.string.ins_talk_plaza);
		} else if (this.talkCard.getType() == 5) {
			this.titleText.setText(R.string.ins_title_news_detail);
		}
		// Share is visible only for type 5 cards and hidden otherwise, even though findViews made
		// it visible.
		this.shareButton.setVisibility(this.talkCard.getType() == 5 ? View.VISIBLE : View.GONE);
		this.shareButton.setOnClickListener(new ShareClickListener(this));
		this.sendImage.setOnClickListener(new ReplyClickListener(this));
		// The red icon shows only when the card is praised and someone is logged in.
		this.praiseImage.setImageResource(((this.praised) && (DataUtils.getUser() != null)) ? R.drawable.ins_ico_bottombar_good_r : R.drawable.ins_ico_bottombar_good);
		this.praiseImage.setOnClickListener(new LikeClickListener(this));
		// Favourite state 0 shows the empty icon; any other value shows the filled one.
		this.favoriteImage.setImageResource((this.talkCard.getFav() == 0) ? R.drawable.ins_ico_bcollect : R.drawable.ins_ico_bcollect_y);
		this.favoriteImage.setOnClickListener(new FavoriteClickListener(this));
	}

	// Flips praise on the reply at replyPosition, updating its model and row at once. Example:
	// praises 4 with prs 0 gives 5, a red icon and prs 1; praises 4 with prs 1 gives 3 and prs 0.
	private void toggleReplyPraise() {
		boolean isPraised = false;
		this.currentReply = this.replies.get(this.replyPosition);
		isPraised = this.currentReply.getPrs() == 0 ? false : true;
		this.replyPraised = isPraised;
		this.replyPraiseCount = this.currentReply.getPraises() == null ? 0 : this.currentReply.getPraises();
		// The row's icon and count views are found by tags made of the position plus "i" or "t",
		// e.g. "2i" and "2t" for position 2; the results are cast and used directly, so those
		// tagged views must exist in the list.
		if (!this.replyPraised) {
			this.replyPraiseCount = (1 + this.replyPraiseCount);
			((ImageView) this.listView.findViewWithTag(this.replyPosition + "i")).setImageResource(R.drawable.ins_ico_bottombar_good_r);
		} else {
			this.replyPraiseCount = (-1 + this.replyPraiseCount);
			((ImageView) this.listView.findViewWithTag(this.replyPosition + "i")).setImageResource(R.drawable.ins_ico_bottombar_good);
		}
		this.replyPraised = (!this.replyPraised);
		this.replies.get(this.replyPosition).setPrs(!this.replyPraised ? 0 : 1);
		this.replies.get(this.replyPosition).setPraises(this.replyPraiseCount);
		((TextView) this.listView.findViewWithTag(this.replyPosition + "t")).setText(this.replyPraiseCount + "");
		// Schedules message 2 with the new state, 600 ms later.
		if (this.pendingRequests <= 0)
			waitTime(2, this.replyPraised);
	}

	private void toggleFavorite() {
		// Offline nothing changes, as nothing can be sent.
		if (!HttpUtils.isConnectInternet(this))
			return;
		// Flips between 0 and 1 and mirrors the new value into the other screens' statics; any
		// other value changes nothing.
		switch (this.talkCard.getFav()) {
		case 0:
			this.favoriteImage.setImageResource(R.drawable.ins_ico_bcollect_y);
			this.talkCard.setFav(1);
			submitFavorite(true);
			TIconPlazaFragment.favCount = 1;
			MyTalkActivity.favState = 1;
			break;
		case 1:
			this.favoriteImage.setImageResource(R.drawable.ins_ico_bcollect);
			this.talkCard.setFav(0);
			submitFavorite(false);
			TIconPlazaFragment.favCount = 0;
			MyTalkActivity.favState = 0;
			break;
		}
	}

	// Does nothing while praiseText is null or offline. Otherwise it updates the local count and
	// both screens' statics first, then sends the request.
	private void togglePraise() {
		if (this.praiseText != null && HttpUtils.isConnectInternet(this)) {
			// Example: praised with count 10 becomes unpraised with 9 and the label "赞  9";
			// submitPraise then sets the icon again and sends f=0.
			if (this.praised) {
				this.praiseImage.setImageResource(R.drawable.ins_ico_bottombar_good);
				this.praiseCount = (-1 + this.praiseCount);
			} else {
				this.praiseImage.setImageResource(R.drawable.ins_ico_bottombar_good_r);
				this.praiseCount = (1 + this.praiseCount);
			}
			this.praised = (!this.praised);
			this.praiseText.setText("赞  " + this.praiseCount);
			MyTalkActivity.praiseCount = this.praiseCount;
			TIconPlazaFragment.praiseCount = this.praiseCount;
			submitPraise(this.praised);
		}
	}

	// Must run before initBottomBar and initListView, which use these fields. The share button is
	// made visible here; initBottomBar then keeps it only for type 5.
	private void findViews() {
		this.shareButton = ((TextView) findViewById(R.id.page_title_button));
		this.shareButton.setText(R.string.ins_button_share);
		this.shareButton.setVisibility(View.VISIBLE);
		this.titleText = ((TextView) findViewById(R.id.page_title_text));
		this.sendImage = ((ImageView) findViewById(R.id.talk_send_img));
		this.praiseImage = ((ImageView) findViewById(R.id.talk_zan_img));
		this.favoriteImage = ((ImageView) findViewById(R.id.talk_favorite_img));
		this.listView = ((RefreshListView) findViewById(R.id.commit_refresh_list_view));
	}

	// When offline this returns before changing the icon; toggleFavorite then changes nothing.
	protected void submitFavorite(boolean collect) {
		if (!HttpUtils.isConnectInternet(this))
			return;
		if (collect)
			favoriteImage.setImageResource(R.drawable.ins_ico_bcollect_y);
		else
			favoriteImage.setImageResource(R.drawable.ins_ico_bcollect);
		// Expects a logged-in user, as getUser() is dereferenced here; f is 1 to add the favourite
		// and 0 to remove it.
		Map<String, String> params = new HashMap<String, String>();
		params.put("u", String.valueOf(DataUtils.getUser().getPk()));
		params.put("o", String.valueOf(talkCard.getPk()));
		params.put("t", String.valueOf(talkCard.getType()));
		params.put("f", String.valueOf(collect ? 1 : 0));
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(ConsRemove.get("collect"), HttpUtils.generate(params),
				new FavorResponseHandler(this, collect));
	}

	// Sends a praise for a single reply to the same "praise" endpoint as the card, but with object
	// type 6 and the reply's key; offline it sends nothing.
	protected void submitReplyPraise(boolean praised, ForumReplyView reply) {
		if (!HttpUtils.isConnectInternet(this))
			return;
		Map<String, String> params = new HashMap<String, String>();
		params.put("u", String.valueOf(DataUtils.getUser().getPk()));
		params.put("o", String.valueOf(reply.getPk()));
		params.put("t", String.valueOf(6));
		params.put("f", String.valueOf(praised ? 1 : 0));
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(ConsRemove.get("praise"),
				HttpUtils.generate(params), new PraiseResponseHandler(this));
	}

	// The request key comes from talkCard while card goes to TalkDetailsRefreshHandler; initData
	// passes talkCard for both. The progress dialog is shown only when online.
	protected void loadCard(ForumCardView card) {
		if (!HttpUtils.isConnectInternet(this))
			return;
		showProgressDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("k", this.talkCard.getPk());
		if (DataUtils.getUser() != null)
			params.put("u", "" + DataUtils.getUser().getPk());
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(ConsRemove.get("card"),
				HttpUtils.generate(params), new TalkDetailsRefreshHandler(this,
						card));
	}
	// Gives each image view a listener holding its index, so a click can tell which picture was
	// chosen; setOnClickListener replaces an earlier listener, so a repeat call does not stack
	// them.
	public void addListener() {
		for (int i = 0; i < this.imageViews.size(); i++)
			this.imageViews.get(i)
					.setOnClickListener(new TalkImageClickListener(this, i));
	}

	// Shows the new praise icon, then sends the card's key and type with f 1 to praise or 0 to
	// withdraw; a logged-in user is expected. Offline it returns before touching the icon.
	protected void submitPraise(boolean isZan) {
		if (!HttpUtils.isConnectInternet(this))
			return;
		if (isZan)
			praiseImage.setImageResource(R.drawable.ins_ico_bottombar_good_r);
		else
			praiseImage.setImageResource(R.drawable.ins_ico_bottombar_good);
		Map<String, String> params = new HashMap<String, String>();
		params.put("u", String.valueOf(DataUtils.getUser().getPk()));
		params.put("o", String.valueOf(talkCard.getPk()));
		params.put("t", String.valueOf(talkCard.getType()));
		params.put("f", String.valueOf(isZan ? 1 : 0));
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(ConsRemove.get("praise"), HttpUtils.generate(params),
				new PraiseResponseHandler(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request 4 comes back from CommitActivity. It is acted on only when the static
		// hasCommitted flag is set, and the flag is cleared so one post is counted once.
		if ((requestCode == 4) && (CommitActivity.hasCommitted)) {
			CommitActivity.hasCommitted = false;
			// Adds one to the card's reply total, then reloads the list with load type 0.
			this.talkCard.setTotal(1 + this.talkCard.getTotal());
			loadContent(0);
		}
		// These request codes come back after a step that must succeed first, and they resume the
		// reply, comment, praise or favourite action that was started.
		if (resultCode == RESULT_OK)
			switch (requestCode) {
			// Cases 8 and 3 open CommitActivity, to answer the reply at replyTargetPosition or to
			// comment on the card; request code 4 sends their return through the branch above.
			case 8:
				Intent replyIntent = new Intent(this, CommitActivity.class);
				replyIntent.putExtra("type", "TALK_REPLAY");
				this.replyTarget = this.replies.get(this.replyTargetPosition);
				replyIntent.putExtra("REPLAY_NEW", this.replyTarget);
				replyIntent.putExtra("fv", this.talkCard);
				startActivityForResult(replyIntent, 4);
				break;
			case 3:
				Intent commentIntent = new Intent(this, CommitActivity.class);
				commentIntent.putExtra("type", "TALK");
				commentIntent.putExtra("fv", this.talkCard);
				startActivityForResult(commentIntent, 4);
				break;
			case 6:
				toggleReplyPraise();
				break;
			case 5:
				togglePraise();
				break;
			case 7:
				toggleFavorite();
				break;
			}
	}

	// Registers in the global activity list and creates the image lists; findViews runs before
	// initData so the view fields are set before any request starts.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_page_talkdetails);
		OverAllVariable.allactivity.add(this);
		this.itemLayouts = new ArrayList<LinearLayout>();
		this.imageViews = new ArrayList<ImageView>();
		findViews();
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On any key, when the intent carries extra "s", the card's current favourite state is
		// copied to FavoriteActivity before the default key handling runs.
		if (getIntent().getSerializableExtra("s") != null)
			FavoriteActivity.favState = this.talkCard.getFav();
		return super.onKeyDown(keyCode, event);
	}

	// Starts a daemon Timer that runs a DelayedMessageTask carrying what and a TalkHandler built
	// with praised after 600 ms; each call creates its own Timer, and a daemon thread does not
	// keep the process alive.
	protected void waitTime(int what, boolean praised) {
		DelayedMessageTask task = new DelayedMessageTask(this, what,
				new TalkHandler(this, praised));
		Timer timer = new Timer(true);
		timer.schedule(task, 600L);
	}
}
