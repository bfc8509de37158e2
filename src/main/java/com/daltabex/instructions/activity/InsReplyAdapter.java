/*
 * Feeds the reply list of InsDescActivity: row 0 is a header holding the description WebView and
 * reply counters, and each later row is one ForumReplyView. Most state lives on the activity
 * rather than the adapter. getView stores the current reply in replyTarget, setImageClickListeners
 * fills the activity's imageViews and layouts lists with that row's views, and bindItem then reads
 * those fields to fill text, praise state and the image grid. The click listeners created here
 * read the same shared fields, and PraiseClickListener parses the position tag that bindItem sets.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltabex.common.util.DateUtils;
import com.daltabex.common.util.DisplayUtils;
import com.daltabex.common.util.PicUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.R;
import com.daltabex.instructions.model.ForumReplyView;

import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
class InsReplyAdapter extends BaseAdapter {

	/**
	 * Source of all list data and shared row state; the adapter keeps no data of its own beyond
	 * this reference.
	 */
	final InsDescActivity adapterActivity;

	InsReplyAdapter(InsDescActivity activity) {
		adapterActivity = activity;
	}

	/**
	 * Caches each child view of a reply row in the holder, so a recycled row skips the
	 * findViewById lookups.
	 */
	private void bindHolder(View v, ReplyViewHolder holder, int position) {
		holder.userNameView = (TextView) v.findViewById(R.id.plaza_item_username);
		holder.timeView = (TextView) v.findViewById(R.id.talk_time);
		holder.titleView = (TextView) v.findViewById(R.id.plaza_item_title);
		holder.praiseCountView = (TextView) v.findViewById(R.id.huifu_zan);
		holder.avatarView = (ImageView) v.findViewById(R.id.plaza_ueser_img);
		holder.typeOneImage = (ImageView) v.findViewById(R.id.img_typeone);
		holder.typeTwoOneImage = (ImageView) v.findViewById(R.id.img_typetwoone);
		holder.typeTwoTwoImage = (ImageView) v.findViewById(R.id.img_typetwotwo);
		holder.typeTwoThreeImage = (ImageView) v.findViewById(R.id.img_typetwothree);
		holder.typeThreeOneImage = (ImageView) v.findViewById(R.id.img_typethreeone);
		holder.typeThreeTwoImage = (ImageView) v.findViewById(R.id.img_typethreetwo);
		holder.typeThreeThreeImage = (ImageView) v.findViewById(R.id.img_typethreethree);
		holder.typeFourOneImage = (ImageView) v.findViewById(R.id.img_typefourone);
		holder.typeFourTwoImage = (ImageView) v.findViewById(R.id.img_typefourtwo);
		holder.typeFourThreeImage = (ImageView) v.findViewById(R.id.img_typefourthree);
		holder.praiseImage = (ImageView) v.findViewById(R.id.huifu_zan_img);
		holder.imageLayout = (LinearLayout) v.findViewById(R.id.plaza_item_img_linearlayout);
		holder.imageLayoutUp = (LinearLayout) v.findViewById(R.id.plaza_item_img_linearlayout_up);
		holder.imageLayoutTwo = (LinearLayout) v.findViewById(R.id.plaza_item_img_linearlayout_two);
		holder.imageLayoutThree = (LinearLayout) v.findViewById(R.id.plaza_item_img_linearlayout_three);
		holder.talkMessageLayout = (RelativeLayout) v.findViewById(R.id.talk_mes);
		holder.talkZanLayout = (RelativeLayout) v.findViewById(R.id.talk_zan_mes);
		holder.carImage = (ImageView) v.findViewById(R.id.plaza_car_img);
	}

	/**
	 * Fills a reply row from adapterActivity.replyTarget, which getView sets just before. It also
	 * overwrites the activity's isPraised, praiseCount, imageUrls and tagList, so those fields
	 * hold the values of the last bound row.
	 */
	private void bindItem(ReplyViewHolder holder, int position) {
		// 更新点赞状态
		adapterActivity.isPraised = adapterActivity.replyTarget.getPrs() != 0;
		adapterActivity.praiseCount = adapterActivity.replyTarget.getPraises() == null ? 0 : adapterActivity.replyTarget
				.getPraises();
		holder.talkMessageLayout.setVisibility(View.GONE);
		holder.carImage.setVisibility(View.GONE);

		holder.praiseCountView.setText(adapterActivity.praiseCount + "");
		// These tags join the position with a letter suffix, unlike the zan layout's tag, which is
		// a plain integer.
		holder.praiseCountView.setTag(position + "t");

		holder.praiseImage.setImageResource(!adapterActivity.isPraised ? R.drawable.ins_ico_bottombar_good
				: R.drawable.ins_ico_bottombar_good_r);
		holder.praiseImage.setTag(position + "i");
		holder.talkZanLayout.setVisibility(View.VISIBLE);
		// Must stay a bare Integer: PraiseClickListener runs Integer.parseInt on this tag's string
		// to find the item.
		holder.talkZanLayout.setTag(position);
		holder.talkZanLayout.setOnClickListener(new PraiseClickListener(this, holder));
		String imageUrls = adapterActivity.replyTarget.getImage();
		// 用户昵称
		holder.userNameView.setText(StringUtils.isEmpty(adapterActivity.replyTarget.getName()) ? adapterActivity.replyTarget
				.getMobile() : adapterActivity.replyTarget.getName());
		// 发表时间
		holder.timeView.setText(DateUtils.toAutoString((int) (adapterActivity.replyTarget.getCreateTime() / 60000)));
		// 评论内容
		String replyHeader = "";
		// A non-null, non-zero tpk marks a reply to another user. The prefix "回复 name：" uses
		// tname, or tmobile when tname is empty.
		if (adapterActivity.replyTarget.getTpk() != null && adapterActivity.replyTarget.getTpk() != 0) {
			replyHeader = "回复 "
					+ (StringUtils.isEmpty(adapterActivity.replyTarget.getTname()) ? adapterActivity.replyTarget
							.getTmobile() : adapterActivity.replyTarget.getTname()) + "：";
		}
		ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#888888"));
		SpannableStringBuilder textbuilder = new SpannableStringBuilder(replyHeader + adapterActivity.replyTarget.getText());
		// The grey span covers exactly the prefix. With no prefix it spans 0 to 0 and colours
		// nothing.
		textbuilder.setSpan(greySpan, 0, replyHeader.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.titleView.setText(textbuilder);
		// 用户头像
		int width = (int) (45 * adapterActivity.getResources().getDisplayMetrics().density);
		DisplayUtils.showImage(
				holder.avatarView,
				(adapterActivity.replyTarget.getHead().startsWith("http") ? adapterActivity.replyTarget.getHead()
						: "http://www.images.example/files/" + adapterActivity.replyTarget.getHead()), width,
				R.drawable.ins_ico_head);

		if (!StringUtils.isEmpty(imageUrls)) {
			// The image field is a comma-separated list. Entries that are empty or the literal
			// "null" are filtered out before layout.
			adapterActivity.imageUrls = imageUrls.split(",");
			adapterActivity.tagList = new ArrayList<String>();
			for (int j = 0; j < adapterActivity.imageUrls.length; j++) {
				Log.e("f1f", adapterActivity.imageUrls[j] + "");
				if (!StringUtils.isEmpty(adapterActivity.imageUrls[j]) && !adapterActivity.imageUrls[j].equals("null")) {
					adapterActivity.tagList.add(adapterActivity.imageUrls[j]);
				}
			}
			// Only the entry at index 9 is dropped, so a list of ten is cut to nine.
			if (adapterActivity.tagList.size() > 9) {
				adapterActivity.tagList.remove(9);
			}
			// The image count picks the layout mode passed to PicUtils.addImages: 1 image uses
			// mode 0, 2 to 3 use mode 1, 4 to 6 use mode 2, and 7 to 9 use mode 3. For example,
			// five URLs give mode 2.
			if (adapterActivity.tagList.size() == 1) {
				PicUtils.addImages(adapterActivity.tagList.toArray(new String[adapterActivity.tagList.size()]), 0,
						adapterActivity.layouts, adapterActivity.imageViews, InsDescActivity.columnWidth,
						InsDescActivity.itemWidth);
			}
			if (adapterActivity.tagList.size() > 1 && adapterActivity.tagList.size() < 4) {
				PicUtils.addImages(adapterActivity.tagList.toArray(new String[adapterActivity.tagList.size()]), 1,
						adapterActivity.layouts, adapterActivity.imageViews, InsDescActivity.columnWidth,
						InsDescActivity.itemWidth);
			}
			if (adapterActivity.tagList.size() > 3 && adapterActivity.tagList.size() < 7) {
				PicUtils.addImages(adapterActivity.tagList.toArray(new String[adapterActivity.tagList.size()]), 2,
						adapterActivity.layouts, adapterActivity.imageViews, InsDescActivity.columnWidth,
						InsDescActivity.itemWidth);
			}
			if (adapterActivity.tagList.size() > 6 && adapterActivity.tagList.size() < 10) {
				PicUtils.addImages(adapterActivity.tagList.toArray(new String[adapterActivity.tagList.size()]), 3,
						adapterActivity.layouts, adapterActivity.imageViews, InsDescActivity.columnWidth,
						InsDescActivity.itemWidth);
			}
		} else {
			// With no image string, null and mode -1 are passed to addImages along with the row's
			// layouts and image views.
			PicUtils.addImages(null, -1, adapterActivity.layouts, adapterActivity.imageViews, InsDescActivity.columnWidth,
					InsDescActivity.itemWidth);
		}
	}

	/**
	 * Must run before bindItem for the same row. It resets the activity's shared imageViews and
	 * layouts lists to this holder's views, and addImages then fills those views.
	 */
	public void setImageClickListeners(ReplyViewHolder holder, int position) {
		adapterActivity.imageViews.clear();
		adapterActivity.layouts.clear();
		adapterActivity.imageViews.add(holder.typeOneImage);
		adapterActivity.imageViews.add(holder.typeTwoOneImage);
		adapterActivity.imageViews.add(holder.typeTwoTwoImage);
		adapterActivity.imageViews.add(holder.typeTwoThreeImage);
		adapterActivity.imageViews.add(holder.typeThreeOneImage);
		adapterActivity.imageViews.add(holder.typeThreeTwoImage);
		adapterActivity.imageViews.add(holder.typeThreeThreeImage);
		adapterActivity.imageViews.add(holder.typeFourOneImage);
		adapterActivity.imageViews.add(holder.typeFourTwoImage);
		adapterActivity.imageViews.add(holder.typeFourThreeImage);
		adapterActivity.layouts.add(holder.imageLayoutUp);
		adapterActivity.layouts.add(holder.imageLayout);
		adapterActivity.layouts.add(holder.imageLayoutTwo);
		adapterActivity.layouts.add(holder.imageLayoutThree);
		// Listener index i follows the list order above: 0 is the single-image view and 1 to 9 are
		// the grid views, which ReplyImageClickListener maps to image positions.
		for (int i = 0; i < adapterActivity.imageViews.size(); i++) {
			adapterActivity.imageViews.get(i).setOnClickListener(new ReplyImageClickListener(this, position, i));
		}
	}

	@Override
	public int getCount() {
		return adapterActivity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return adapterActivity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Position 0 is always the header type. getViewTypeCount returns 2, so the list recycles
	 * headers and reply rows separately.
	 */
	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if (type == 0) {
			// The header is set up only when first inflated; a recycled header view keeps its
			// earlier WebView, counters and visibility.
			if (convertView == null) {
				convertView = LayoutInflater.from(adapterActivity).inflate(R.layout.ins_page_web, null);
				convertView.findViewById(R.id.page_head).setVisibility(View.GONE);
				convertView.findViewById(R.id.bootom).setVisibility(View.VISIBLE);
				adapterActivity.repliesLabel = (TextView) convertView.findViewById(R.id.pl);
				// With one item or fewer only the header exists, so the replies label is hidden
				// and the no-reply text is shown.
				convertView.findViewById(R.id.pl).setVisibility(adapterActivity.items.size() <= 1 ? View.GONE : View.VISIBLE);
				adapterActivity.noReplyText = (TextView) convertView.findViewById(R.id.nohave_reply);
				convertView.findViewById(R.id.nohave_reply).setVisibility(
						adapterActivity.items.size() <= 1 ? View.VISIBLE : View.GONE);
				adapterActivity.commentCountText = (TextView) convertView.findViewById(R.id.talkdetails_num);
				adapterActivity.likeCountText = (TextView) convertView.findViewById(R.id.talkdetails_zan);
				// The WebView is stored on the activity and fully configured before
				// loadDescription is called, so the load runs with these settings and clients.
				adapterActivity.webView = (WebView) convertView.findViewById(R.id.webListView);
				adapterActivity.webView.getSettings().setSupportZoom(false);
				adapterActivity.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
				adapterActivity.webView.getSettings().setJavaScriptEnabled(true);
				adapterActivity.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
				// Link taps inside the description are stopped by UrlInterceptWebClient instead of
				// navigating.
				adapterActivity.webView.setWebViewClient(new UrlInterceptWebClient(adapterActivity));
				adapterActivity.webView.setWebChromeClient(new WebChromeClient());
				// 禁止长按操作
				adapterActivity.webView.setOnLongClickListener(new LongClickBlocker(this));
				adapterActivity.loadDescription();
			}
		} else {
			// items includes the header at index 0, so each reply row casts the item at its own
			// position to ForumReplyView.
			adapterActivity.replyTarget = (ForumReplyView) adapterActivity.items.get(position);
			ReplyViewHolder holder;
			if (convertView == null) {
				holder = new ReplyViewHolder(this);
				convertView = LayoutInflater.from(adapterActivity).inflate(R.layout.ins_list_item_talk, null);
				bindHolder(convertView, holder, position);
				convertView.setTag(holder);
			} else {
				holder = (ReplyViewHolder) convertView.getTag();
			}
			setImageClickListeners(holder, position);
			bindItem(holder, position);
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
}
