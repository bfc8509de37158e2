/*
 * Adapts MyMessageActivity's items list of replies to list rows. getView stores the row's item in
 * activity.replyView before binding, and bindItem reads every field from that shared field, so the
 * two must run in that order. Rows are inflated once, and their views are cached in a
 * MyMessageViewHolder stored as the row's tag. Each call attaches a fresh
 * MyMessageItemClickListener for the current position.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltabex.common.util.DateUtils;
import com.daltabex.common.util.DisplayUtils;
import com.daltabex.common.util.StringUtils;

class MyMessageAdapter extends BaseAdapter {
	
	/**
	 * MyMessageItemClickListener overwrites this through ListenerUtils.clickTime on every row tap.
	 */
	int lastClickTime = 0;
	
	final MyMessageActivity activity;
	
	MyMessageAdapter(MyMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int pos) {
		return activity.items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// bindItem reads this shared field rather than the position, so it must be set before
		// bindItem runs.
		activity.replyView = activity.items.get(position);
		
		MyMessageViewHolder holder = null;
		if (convertView == null) {
			holder = new MyMessageViewHolder(this);
			// Inflated without a parent, which is why the InflateParams lint warning is
			// suppressed.
			convertView = LayoutInflater.from(activity).inflate(R.layout.ins_list_item_fav, null);
			
			initViews(convertView, holder, position);
			convertView.setTag(holder);
		} else {
			holder = (MyMessageViewHolder) convertView.getTag();
		}
		
		bindItem(holder, position);
		
		// A new listener is made on every bind, so a recycled row opens the item now at this
		// position, not the one it first showed.
		convertView.setOnClickListener(new MyMessageItemClickListener(this, position));
		
		return convertView;
	}
	
	private void initViews(View convertView, MyMessageViewHolder holder, int position) {
		holder.actionButton = (Button) convertView.findViewById(R.id.list_cicle_bt);
		holder.usernameView = (TextView) convertView.findViewById(R.id.plaza_item_username);
		holder.titleView = (TextView) convertView.findViewById(R.id.plaza_item_title);
		holder.timeView = (TextView) convertView.findViewById(R.id.favorite_item_time);
		holder.replyCountView = (TextView) convertView.findViewById(R.id.talkdetails_num);
		holder.headImageView = (ImageView) convertView.findViewById(R.id.plaza_ueser_img);
		holder.messageView = (TextView) convertView.findViewById(R.id.mes);
	}
	
	private void bindItem(MyMessageViewHolder holder, int position) {
		holder.actionButton.setTag(position + "");
		
		// An empty name falls back to the mobile number.
		holder.usernameView.setText(StringUtils.isEmpty(activity.replyView.getName()) ? activity.replyView.getMobile(): activity.replyView.getName());
		// Dividing by 60000 turns milliseconds into whole minutes, e.g. 180000 becomes 3, before
		// DateUtils formats it.
		holder.timeView.setText(DateUtils.toAutoString((int) (activity.replyView.getCreateTime() / 60000)));
		
		ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#888888"));//设置颜色
    	SpannableStringBuilder ssb = new SpannableStringBuilder(activity.replyPrefix + activity.replyView.getText());
    	// The span covers only replyPrefix, so the grey colour stops where the reply text begins.
    	ssb.setSpan(fcs, 0, activity.replyPrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// A non-zero type puts the styled text in the title line and loads the poster's head
		// image; type 0 puts it in the message line and shows the hidden-head placeholder with an
		// empty URL.
		if (activity.replyView.getType() != 0) {
			holder.titleView.setText(ssb);
			holder.messageView.setText("");
			
			// A head value starting with "http" is used as is; anything else is appended to a
			// fixed base address. The 45 dp size becomes pixels by density, e.g. 2.0 gives 90.
			DisplayUtils.showImage(holder.headImageView, activity.replyView.getHead().startsWith("http") ? activity.replyView.getHead() :
				"http://www.autoforum.example/carbook/" + activity.replyView.getHead(), (int) (45 * activity.getResources().getDisplayMetrics().density), R.drawable.ins_ico_head);
		} else {
			holder.messageView.setText(ssb);
			holder.titleView.setText("");
			
			DisplayUtils.showImage(holder.headImageView, "", (int) (45 * activity.getResources().getDisplayMetrics().density), R.drawable.ins_ico_hide);
		}
		
		// Both lines are clamped to one line on every bind, whichever of them holds the text.
		holder.titleView.setMaxLines(1);
		holder.messageView.setMaxLines(1);
	}
}
