/*
 * Runs an accident-registration chat screen: a list of Accident entries seeded from local storage,
 * plus an input box that posts new entries. onCreate loads local entries and immediately asks the
 * server for the latest ones through sendMessage. It then finds the views and attaches listener
 * objects, each given this activity so it can read and change its package-visible fields.
 * sendMessage shows a typed entry in the list before posting it to the "accident" endpoint, and
 * loadHistory posts lastTime to "accidentadd" for earlier entries. The messages, pendingMessages,
 * lastTime, loadFinished and hasMoreHistory fields are shared between these methods, the listeners
 * and the response handlers.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.common.util.ViewUtils;
import com.daltabex.instructions.R;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.Accident;
import com.daltabex.instructions.model.User;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事故登记
 */
@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
public class AccidentActivity extends BaseActivity {

	AccidentAdapter adapter;

	boolean showHistoryProgress;

	boolean loadWhenIdle;

	boolean scrollToBottom = true;

	int lastTouchY = 0;

	boolean firstMove = true;

	boolean measureListSpace = true;

	boolean touchMayLoad = true;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ViewUtils.hideKeyboard(editText, this);
		}
		return super.onKeyDown(keyCode, event);
	}

	final void addLayoutListener(final View main) {

		// Each global layout pass of the main layout, such as the keyboard opening or closing,
		// reaches AccidentLayoutListener, which gets both this activity and the view.
		main.getViewTreeObserver().addOnGlobalLayoutListener(new AccidentLayoutListener(AccidentActivity.this, main));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		layoutInflater = LayoutInflater.from(this);

		rootView = layoutInflater.inflate(R.layout.ins_list_accident, null);

		setContentView(rootView);

		findViewById(R.id.page_title_back)
		.setOnClickListener(new AccidentHideKeyboardListener(this));

		// Pending entries are cleared before the list is rebuilt from local data.
		pendingMessages.clear();
		List<Accident> local = DataUtils.getAccident();
		// Local entries are only shown when a user is logged in, and the first one is flagged with
		// setIsshow(true).
		if (DataUtils.getUser() != null && local != null && local.size() > 0) {
			messages.addAll(local);
			messages.get(0).setIsshow(true);
		}
		// With seq -1, sendMessage keeps the existing list; 0 lets it clear the list. Calling it
		// here, before adapter and editText are assigned, works only because aType is false, so
		// neither is touched.
		if (local != null && local.size() > 0) {
			sendMessage("", null, false, -1, "");
		} else {
			sendMessage("", null, false, 0, "");
		}

		hasMoreHistory = true;

		headSize = ViewUtils.dipTOpx(this, 20);
		bubbleGap = ViewUtils.dipTOpx(this, 17);
		contentMargin = ViewUtils.dipTOpx(this, 10);
		minBubbleHeight = ViewUtils.dipTOpx(this, 38);

		editText = (EditText) findViewById(R.id.edit);

		ViewUtils.hideKeyboard(editText, this);

		listView = (ListView) findViewById(R.id.refresh_list_view);

		adapter = new AccidentAdapter(this);
		listView.setAdapter(adapter);

		// The list jumps to the last entry, and the first entry's time becomes the cursor that
		// loadHistory sends.
		if (messages.size() > 0) {
			listView.setSelection(messages.size() - 1);
			lastTime = messages.get(0).getTime();
		}

		pageHead = findViewById(R.id.page_head);
		pageHead.setVisibility(View.VISIBLE);

		TextView title = (TextView) findViewById(R.id.page_title_text);
		title.setText(R.string.ins_accident_title);
		progressBar=(ProgressBar) findViewById(R.id.progress_main);

		mainLayout = (RelativeLayout) findViewById(R.id.main);

		inputLayout = (LinearLayout) findViewById(R.id.ll);
		sendButton = (Button) findViewById(R.id.send);
		editImage = (ImageView) findViewById(R.id.editimg);

		WindowManager wm = this.getWindowManager();
		screenHeight = wm.getDefaultDisplay().getHeight();
		screenWidth = wm.getDefaultDisplay().getWidth();

		// Must run after mainLayout is assigned, since the listener is registered on that view.
		addLayoutListener(mainLayout);

		bindListeners();
	}

	private void bindListeners() {

		listView.setOnScrollListener(new AccidentScrollListener(this));
		listView.setOnTouchListener(new AccidentTouchListener(this));
		rootView.setOnClickListener(new AccidentHideKeyboardListener(this));
		findViewById(R.id.page_title_back).setOnClickListener(new AccidentCloseListener(this));
		inputLayout.setOnClickListener(new AccidentKeyboardClickListener(this));
		editText.addTextChangedListener(new InputTextWatcher(this));
		sendButton.setOnClickListener(new AccidentSendClickListener(this));
	}


	private View rootView;

	LayoutInflater layoutInflater;

	RelativeLayout mainLayout;

	ListView listView;

	LinearLayout inputLayout;

	EditText editText;

	Button sendButton;

	ImageView editImage;

	View pageHead;
	ProgressBar progressBar;
	int screenHeight, screenWidth;
	/** 列表可用的高度 */
	int listSpaceHeight;
	/** 软键盘是否弹出 */
	boolean keyboardShown;

	long timeOffset;

	// 添加新消息
	protected void sendMessage(final String info, final String token,final boolean aType
			,final int seq,final String title) {
		// Without a connection the call returns silently, and nothing is shown or sent.
		if (!HttpUtils.isConnectInternet(AccidentActivity.this)) {
			return;
		}
		// Only typed entries (aType true) need content; fetch calls pass an empty info.
		if (aType&&StringUtils.isEmpty(info)) {
			showTips(R.string.no_mes);
			return;
		}
		User aUser = DataUtils.getUser();
		String aGroupId = DataUtils.getDiver(DataUtils.PHOTO_ID);
		
		long aTime = System.currentTimeMillis(); 
		// The list is copied before it may be cleared; the copy is handed to the response handler
		// and refilled below for typed entries.
		List<Accident> aR = new ArrayList<Accident>();
		aR.addAll(messages);
		// 清空数据表示获取最新，修改本地数据也 //
		if(seq!=-1)
		messages.clear();

		Accident am = new Accident();
		if(aType){
		am.setContent(info);
		if (aUser != null) {
			am.setHead(aUser.getHead());
			am.setName(aUser.getName());
		}
		// For example, if the last entry's time is 1000 and the new one is 8000, the gap of 7000
		// exceeds 6000, so the new entry gets setIsshow(true). With no earlier entries, aLastTime
		// is 0, so any current time exceeds the limit.
		am.setTime(System.currentTimeMillis()+timeOffset);
		am.setOrigin(1);
		am.setType(1);
		long aLastTime = aR.size() > 0 ? aR.get(aR.size() - 1).getTime()
				: 0l;
		if (Math.abs(aLastTime - am.getTime()) > 6000L) {
			am.setIsshow(true);
		}
		// The list is refilled from the copy, so clearing it when seq is not -1 does not drop
		// entries when the user sends a message.
		messages.addAll(aR);
		messages.add(am);
		// 只有登录的用户显示临时状态 //
		if (aUser != null)
			pendingMessages.add(am);
		adapter.notifyDataSetChanged();
		// The list scrolls to the entry just added.
		listView.setSelection(messages.size() - 1);
		}
		Map<String, String> aParams = new HashMap<String, String>();
		if (aUser != null)
			aParams.put("u", aUser.getPk() + "");
		if (!StringUtils.isEmpty(aGroupId))
			aParams.put("device", aGroupId);
		if (!StringUtils.isEmpty(token))
			aParams.put("k",
					token + "");
		if (aType) {
			// The content is read again from editText rather than taken from info.
			aParams.put("c", editText.getText()
					.toString().trim());
			aParams.put("t",
					"1");
		} else
			aParams.put("t", seq + "");
		
		// d uses aTime, which is captured before the entry is built, shifted by timeOffset like
		// the entry's own time.
		aParams.put("d", aTime + timeOffset + "");
		AsyncHttpClient aClient = new AsyncHttpClient();
		// The handler receives the title, the copied list, aTime, the type flag and the user so it
		// can reconcile the reply.
		aClient.post(ConsRemove.get("accident"), HttpUtils.generate(aParams),
				new AccidentResponseHandler(AccidentActivity.this,title,aR,aTime,aType,aUser));
		
	}
	int minBubbleHeight;

	int headSize;

	int bubbleGap;

	int contentMargin;

	int listHeight;

	// Backing list of entries that the adapter shows.
	List<Accident> messages = new ArrayList<Accident>();

	// Entries typed by a logged-in user that are waiting for the server reply.
	List<Accident> pendingMessages = new ArrayList<Accident>();

	protected void loadHistory() {
		// The height of all rows is measured before the request and passed to the handler.
		int aProgressHeight = getTotalHeightofListView();
		if (!HttpUtils.isConnectInternet(AccidentActivity.this)) {
			// The first view in the first row's RelativeLayout is hidden. This assumes each row is
			// a LinearLayout wrapping a RelativeLayout. With an empty list the page progress bar
			// is hidden instead.
			if (listView.getChildCount() > 0) {
				RelativeLayout aRl = (RelativeLayout) ((LinearLayout) listView
						.getChildAt(0)).getChildAt(0);
				aRl.getChildAt(0).setVisibility(View.GONE);
			} else {
				progressBar.setVisibility(View.GONE);
			}	
			// Setting loadFinished back allows another load attempt.
			loadFinished = true;
			return;
		}
		Map<String, String> aParams = new HashMap<String, String>();
		User aUser = DataUtils.getUser();
		if(aUser==null){
			if (listView.getChildCount() > 0) {
				RelativeLayout aRl = (RelativeLayout) ((LinearLayout) listView
						.getChildAt(0)).getChildAt(0);
				aRl.getChildAt(0).setVisibility(View.GONE);
			}
			progressBar.setVisibility(View.GONE);
			return;
		}
				aParams.put("u", "" + aUser.getPk());
		// lastTime is the cursor for entries before the earliest one already loaded.
		aParams.put("t", lastTime + "");
		AsyncHttpClient aClient = new AsyncHttpClient();
		aClient.post(ConsRemove.get("accidentadd"), HttpUtils.generate(aParams),
				new AccidentLoadResponseHandler(AccidentActivity.this,aProgressHeight));
	}

	long lastTime = 0;

	boolean restoreListLayout = true;

	boolean applyKeyboardLayout = true;

	// Each row is measured without limits and the heights are summed, plus one divider between
	// each pair of rows. For example, 3 rows of 50px with a 1px divider give 150 + 2 = 152.
	public int getTotalHeightofListView() {
		ListAdapter mAdapter = listView.getAdapter();
		if (mAdapter == null) {
			return 0;
		}
		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View mView = mAdapter.getView(i, null, listView);
			mView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec
					.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			totalHeight += mView.getMeasuredHeight();
		}
		return totalHeight + listView.getDividerHeight() * (mAdapter.getCount() - 1);
	}

	// Only the row at position from2 is measured, but dividers are still counted for every row.
	// For example, a 60px row in a 5-row list with 2px dividers gives 60 + 8 = 68.
	public int getTotalHeightofListView(int from2) {
		ListAdapter mAdapter = listView.getAdapter();
		if (mAdapter == null) {
			return 0;
		}
		int totalHeight = 0;
		View mView = mAdapter.getView(from2, null, listView);
		mView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec
				.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		totalHeight += mView.getMeasuredHeight();
		return totalHeight + listView.getDividerHeight() * (mAdapter.getCount() - 1);
	}

	boolean hasMoreHistory;

	// Stays true while no history request is running.
	boolean loadFinished = true;
}
