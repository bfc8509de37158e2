/*
 * Feeds the talk details list: row 0 shows activity.talkCard and every later row shows the reply
 * at that position in activity.replies. The adapter keeps no state of its own; it reads and writes
 * the activity's fields, so drawing a row overwrites shared values such as replyTarget, pictures,
 * imageViews, itemLayouts, replyPraised and replyPraiseCount with that row's data. For a reply,
 * getView sets replyTarget, then bindImageViews fills the shared view lists, and only then does
 * bindItem lay pictures into them. The post row is either filled natively or loaded into a web
 * view, depending on the card type.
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
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.util.DateUtils;
import com.daltabex.common.util.DisplayUtils;
import com.daltabex.common.util.PicUtils;
import com.daltabex.common.util.StringUtils;

import java.util.ArrayList;

@SuppressLint("CutPasteId")
class TalkDetailsAdapter extends BaseAdapter {
	/**
	 * Owner of the list data and of the views and counters this adapter fills; the reply listeners
	 * reach it through this field.
	 */
	final TalkDetailsActivity activity;

	TalkDetailsAdapter(TalkDetailsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Looks up each child view of a freshly inflated reply row once and stores it in the holder,
	 * so recycled rows skip these lookups.
	 */
	private void initViews(View convertView, ReplyViewHolder viewHolder, int position) {
		viewHolder.userNameView = (TextView) convertView.findViewById(R.id.plaza_item_username);
		viewHolder.timeView = (TextView) convertView.findViewById(R.id.talk_time);
		viewHolder.titleView = (TextView) convertView.findViewById(R.id.plaza_item_title);
		viewHolder.praiseCountView = (TextView) convertView.findViewById(R.id.huifu_zan);

		viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.plaza_ueser_img);
		viewHolder.typeOneImage = (ImageView) convertView.findViewById(R.id.img_typeone);
		viewHolder.typeTwoOneImage = (ImageView) convertView.findViewById(R.id.img_typetwoone);
		viewHolder.typeTwoTwoImage = (ImageView) convertView.findViewById(R.id.img_typetwotwo);
		viewHolder.typeTwoThreeImage = (ImageView) convertView.findViewById(R.id.img_typetwothree);
		viewHolder.typeThreeOneImage = (ImageView) convertView.findViewById(R.id.img_typethreeone);
		viewHolder.typeThreeTwoImage = (ImageView) convertView.findViewById(R.id.img_typethreetwo);
		viewHolder.typeThreeThreeImage = (ImageView) convertView.findViewById(R.id.img_typethreethree);
		viewHolder.typeFourOneImage = (ImageView) convertView.findViewById(R.id.img_typefourone);
		viewHolder.typeFourTwoImage = (ImageView) convertView.findViewById(R.id.img_typefourtwo);
		viewHolder.typeFourThreeImage = (ImageView) convertView.findViewById(R.id.img_typefourthree);
		viewHolder.praiseImage = (ImageView) convertView.findViewById(R.id.huifu_zan_img);
		viewHolder.imageLayout = (LinearLayout) convertView.findViewById(R.id.plaza_item_img_linearlayout);
		viewHolder.imageLayoutUp = (LinearLayout) convertView.findViewById(R.id.plaza_item_img_linearlayout_up);
		viewHolder.imageLayoutTwo = (LinearLayout) convertView.findViewById(R.id.plaza_item_img_linearlayout_two);
		viewHolder.imageLayoutThree = (LinearLayout) convertView.findViewById(R.id.plaza_item_img_linearlayout_three);
		viewHolder.talkMessageLayout = (RelativeLayout) convertView.findViewById(R.id.talk_mes);
		viewHolder.talkZanLayout = (RelativeLayout) convertView.findViewById(R.id.talk_zan_mes);
		viewHolder.carImage = (ImageView) convertView.findViewById(R.id.plaza_car_img);
	}

	/**
	 * Fills a reply row from activity.replyTarget, which getView must set first, and lays the
	 * reply's pictures into the views bindImageViews just put in activity.imageViews and
	 * activity.itemLayouts.
	 */
	private void bindItem(ReplyViewHolder viewHolder, int position) {
		// These shared fields are overwritten for every reply drawn, so they hold the last bound
		// row's values; the praise listener reloads them from the clicked reply. A null praise
		// count shows as 0.
		activity.replyPraised = activity.replyTarget.getPrs() != 0;
		activity.replyPraiseCount = activity.replyTarget.getPraises() == null ? 0 : activity.replyTarget.getPraises().intValue();
		
		// Reply rows always hide the message block and car image and show the praise block.
		viewHolder.talkMessageLayout.setVisibility(View.GONE);
		viewHolder.carImage.setVisibility(View.GONE);
		viewHolder.praiseCountView.setText(activity.replyPraiseCount + "");
		// The count and icon get string tags of position plus a suffix, "3t" and "3i" for row 3,
		// while the praise block gets the plain Integer position that TalkReplyPraiseClickListener
		// reads back with Integer.parseInt.
		viewHolder.praiseCountView.setTag(position + "t");
		viewHolder.praiseImage.setImageResource(activity.replyPraised ? R.drawable.ins_ico_bottombar_good_r : R.drawable.ins_ico_bottombar_good);
		viewHolder.praiseImage.setTag(position + "i");
		viewHolder.talkZanLayout.setVisibility(View.VISIBLE);
		viewHolder.talkZanLayout.setTag(position);
		// A new listener on each bind ties clicks to this holder's icon and count, even on a
		// recycled row.
		viewHolder.talkZanLayout.setOnClickListener(new TalkReplyPraiseClickListener(this, viewHolder));

		String imageStr = activity.replyTarget.getImage();

		viewHolder.userNameView.setText(!StringUtils.isEmpty(activity.replyTarget.getName()) ? activity.replyTarget.getName() : activity.replyTarget.getMobile());
		// Dividing by 60,000 turns a millisecond timestamp into whole minutes, e.g. 1,200,000
		// becomes 20.
		viewHolder.timeView.setText(DateUtils.toAutoString((int) (activity.replyTarget.getCreateTime() / (1000 * 60))));

		// When tpk is set and nonzero the reply answers someone, so the text gets a 回复 label
		// naming them, or their mobile number when the name is empty.
		String template = "";
		if (activity.replyTarget.getTpk() != null && activity.replyTarget.getTpk() != 0) {
			template = "回复 " + (!StringUtils.isEmpty(activity.replyTarget.getTname()) ? activity.replyTarget.getTname() : activity.replyTarget.getTmobile()) + "：";
		}

		// Only the prefix characters are greyed; the reply text keeps the view's color.
		ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#888888"));
		SpannableStringBuilder builder = new SpannableStringBuilder(template + activity.replyTarget.getText());
		builder.setSpan(greySpan, 0, template.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		viewHolder.titleView.setText(builder);
		// Heads already starting with http are used as they are; others are treated as file names
		// on the app server. The size is 45 dp in pixels, e.g. 90 at density 2.0.
		DisplayUtils.showImage(viewHolder.avatarView, (activity.replyTarget.getHead().startsWith("http") ? activity.replyTarget.getHead() : "http://www.app-server.example/files/"
				+ activity.replyTarget.getHead()), (int) (45 * activity.getResources().getDisplayMetrics().density), R.drawable.ins_ico_head);

		// The image string is comma separated; empty entries and the literal "null" are dropped,
		// and split already discards trailing empties, so "a.jpg,,null,b.jpg" yields two pictures.
		if (!StringUtils.isEmpty(imageStr)) {
			activity.imageUrls = imageStr.split(",");
			activity.pictures = new ArrayList<String>();
			for (int i = 0; i < activity.imageUrls.length; i++) {
				Log.e("f1f", activity.imageUrls[i] + "");
				if (!StringUtils.isEmpty(activity.imageUrls[i]) && !activity.imageUrls[i].equals("null")) {
					activity.pictures.add(activity.imageUrls[i]);
				}
			}
			// With exactly ten pictures, removing index 9 leaves nine.
			if (activity.pictures.size() > 9) {
				activity.pictures.remove(9);
			}

			// The picture count picks the mode for addImages: 1 gives 0, 2 to 3 give 1, 4 to 6
			// give 2, 7 to 9 give 3. If every entry was filtered out, none of these branches runs.
			if (activity.pictures.size() == 1) {
				PicUtils.addImages(activity.pictures.toArray(new String[activity.pictures.size()]), 0, activity.itemLayouts, activity.imageViews, TalkDetailsActivity.largeImageSize, TalkDetailsActivity.smallImageSize);
			}
			if (activity.pictures.size() > 1 && activity.pictures.size() < 4) {
				PicUtils.addImages(activity.pictures.toArray(new String[activity.pictures.size()]), 1, activity.itemLayouts, activity.imageViews, TalkDetailsActivity.largeImageSize, TalkDetailsActivity.smallImageSize);
			}

			if (activity.pictures.size() > 3 && activity.pictures.size() < 7) {
				PicUtils.addImages(activity.pictures.toArray(new String[activity.pictures.size()]), 2, activity.itemLayouts, activity.imageViews, TalkDetailsActivity.largeImageSize, TalkDetailsActivity.smallImageSize);
			}

			if (activity.pictures.size() > 6 && activity.pictures.size() < 10) {
				PicUtils.addImages(activity.pictures.toArray(new String[activity.pictures.size()]), 3, activity.itemLayouts, activity.imageViews, TalkDetailsActivity.largeImageSize, TalkDetailsActivity.smallImageSize);
			}
		} else
			PicUtils.addImages(null, -1, activity.itemLayouts, activity.imageViews, TalkDetailsActivity.largeImageSize, TalkDetailsActivity.smallImageSize);

	}

	/**
	 * Replaces the shared view lists with this row's ten image views and four layouts, always in
	 * the same order, so index i names the same slot in every row. Each image view gets a click
	 * listener holding the row position and its index 0 to 9.
	 */
	public void bindImageViews(ReplyViewHolder viewHolder, int position) {
		activity.imageViews.clear();
		activity.itemLayouts.clear();
		activity.imageViews.add(viewHolder.typeOneImage);
		activity.imageViews.add(viewHolder.typeTwoOneImage);
		activity.imageViews.add(viewHolder.typeTwoTwoImage);
		activity.imageViews.add(viewHolder.typeTwoThreeImage);
		
		activity.imageViews.add(viewHolder.typeThreeOneImage);
		activity.imageViews.add(viewHolder.typeThreeTwoImage);
		activity.imageViews.add(viewHolder.typeThreeThreeImage);
		
		activity.imageViews.add(viewHolder.typeFourOneImage);
		activity.imageViews.add(viewHolder.typeFourTwoImage);
		activity.imageViews.add(viewHolder.typeFourThreeImage);
		
		// imageLayoutUp goes first, ahead of imageLayout.
		activity.itemLayouts.add(viewHolder.imageLayoutUp);
		activity.itemLayouts.add(viewHolder.imageLayout);
		activity.itemLayouts.add(viewHolder.imageLayoutTwo);
		activity.itemLayouts.add(viewHolder.imageLayoutThree);

		int i = 0;
		while (i < activity.imageViews.size()) {
			activity.imageViews.get(i).setOnClickListener(new TalkReplyImageClickListener(this, position, i));
			i++;
		}
	}

	/**
	 * Includes the entry at position 0, which getView draws as the post rather than as a reply.
	 */
	@Override
	public int getCount() {
		return activity.replies.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is the post and every other row a reply; with two view types the list hands
		// back only a convertView of the same type, which is why a reply's tag can be cast to
		// ReplyViewHolder.
		return position == 0 ? 0 : 1;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == 0) { // 第一条评论为帖子
			// The post row is built only when nothing is recycled; a recycled post view is
			// returned as it is, without rebinding.
			if (convertView == null) {
				
				if (activity.talkCard.getType() == 3) {
					convertView = LayoutInflater.from(activity).inflate(R.layout.ins_list_item_detail_top, null);
					activity.repliesLabel = (TextView) convertView.findViewById(R.id.pl);
					// replies holds the post at position 0, so more than one entry means at least
					// one real reply: show the label, hide the empty notice.
					activity.repliesLabel.setVisibility(activity.replies.size() > 1 ? View.VISIBLE : View.GONE);
					activity.noReplyText = (TextView) convertView.findViewById(R.id.nohave_reply);
					activity.noReplyText.setVisibility(activity.replies.size() > 1 ? View.GONE : View.VISIBLE);
					// MyMessageActivity's unread count is cleared once replies exist and kept
					// otherwise.
					MyMessageActivity.unreadCount = activity.replies.size() > 1 ? 0 : MyMessageActivity.unreadCount;
					activity.countText = (TextView) convertView.findViewById(R.id.talkdetails_num);
					activity.praiseText = (TextView) convertView.findViewById(R.id.talkdetails_zan);

					activity.userNameText = (TextView) convertView.findViewById(R.id.talkdetails_main_ueser_name);
					activity.postText = (TextView) convertView.findViewById(R.id.talkdetails_main_ueser_content);
					activity.postTimeText = (TextView) convertView.findViewById(R.id.talkdetails_main_ueser_time);
					activity.seriesText = (TextView) convertView.findViewById(R.id.talkdetails_car_name);
					activity.carImage = (ImageView) convertView.findViewById(R.id.talkdetails_car_img);
					activity.headImage = (ImageView) convertView.findViewById(R.id.talkdetails_main_ueser_img);
					activity.userNameText.setText(!StringUtils.isEmpty(activity.talkCard.getName()) ? activity.talkCard.getName() : activity.talkCard.getMobile());
					activity.postText.setText(activity.talkCard.getText());
					activity.postTimeText.setText(DateUtils.toAutoString((int) (activity.talkCard.getCreateTime() / (1000 * 60))));
					activity.seriesText.setText(activity.talkCard.getSeries());
					// This branch shows replyCount, while the web branch shows the card's total.
					activity.countText.setText("评论  " + activity.replyCount);
					activity.praiseText.setText("赞  " + activity.praiseCount);
					// The shared lists are refilled with the post's four layouts and ten image
					// views, in the same slot order as a reply row, before pictures are laid out.
					activity.itemLayouts.clear();
					activity.imageViews.clear();
					activity.itemLayouts.add((LinearLayout) convertView.findViewById(R.id.talkdetails_linearlayout));
					activity.itemLayouts.add((LinearLayout) convertView.findViewById(R.id.talkdetails_linearlayoutone));
					activity.itemLayouts.add((LinearLayout) convertView.findViewById(R.id.talkdetails_linearlayouttwo));
					activity.itemLayouts.add((LinearLayout) convertView.findViewById(R.id.talkdetails_linearlayoutthree));

					activity.imageViews.add((ImageView) convertView.findViewById(R.id.img_typeones));
					activity.imageViews.add((ImageView) convertView.findViewById(R.id.img_typeoneones));
					activity.imageViews.add((ImageView) convertView.findViewById(R.id.img_typeonetwos));
					activity.imageViews.add((ImageView) convertView.findViewById(R.id.img_typeonethrees));
					
					activity.imageViews.add((ImageView) convertView.findViewById(R.id.img_typetwoones));
					activity.imageViews.add((ImageView) convertView.findViewById(R.id.img_typetwotwos));
					activity.imageViews.add((ImageView) convertView.findViewById(R.id.img_typetwothrees));
					
					activity.imageViews.add((ImageView) convertView.findViewById(R.id.img_typethreeones));
					activity.imageViews.add((ImageView) convertView.findViewById(R.id.img_typethreetwos));
					activity.imageViews.add((ImageView) convertView.findViewById(R.id.img_typethreethrees));
					
					// Runs after the header views are stored in the activity's fields and lists,
					// so anything it reads from them belongs to this header.
					activity.addListener();

					// Cleared first so an empty imageUrl hands addImages null with mode -1, as for
					// a reply without pictures.
					activity.imageUrls = null;
					// Same filtering and mode choice as bindItem: comma split, empty and "null"
					// entries dropped, index 9 removed from ten, then mode 0 to 3 by count.
					if (!StringUtils.isEmpty(activity.imageUrl)) {
						activity.imageUrls = activity.imageUrl.split(",");
						activity.pictures = new ArrayList<String>();
						for (int i = 0; i < activity.imageUrls.length; i++) {
							if (!StringUtils.isEmpty(activity.imageUrls[i]) && !activity.imageUrls[i].equals("null")) {
								activity.pictures.add(activity.imageUrls[i]);
							}
						}
						if (activity.pictures.size() > 9) {
							activity.pictures.remove(9);
						}

						if (activity.pictures.size() == 1) {
							PicUtils.addImages(activity.pictures.toArray(new String[activity.pictures.size()]), 0, activity.itemLayouts, activity.imageViews, TalkDetailsActivity.largeImageSize, TalkDetailsActivity.smallImageSize);
						}
						if (activity.pictures.size() > 1 && activity.pictures.size() < 4) {
							PicUtils.addImages(activity.pictures.toArray(new String[activity.pictures.size()]), 1, activity.itemLayouts, activity.imageViews, TalkDetailsActivity.largeImageSize, TalkDetailsActivity.smallImageSize);
						}

						if (activity.pictures.size() > 3 && activity.pictures.size() < 7) {
							PicUtils.addImages(activity.pictures.toArray(new String[activity.pictures.size()]), 2, activity.itemLayouts, activity.imageViews, TalkDetailsActivity.largeImageSize, TalkDetailsActivity.smallImageSize);
						}

						if (activity.pictures.size() > 6 && activity.pictures.size() < 10) {
							PicUtils.addImages(activity.pictures.toArray(new String[activity.pictures.size()]), 3, activity.itemLayouts, activity.imageViews, TalkDetailsActivity.largeImageSize, TalkDetailsActivity.smallImageSize);
						}
					} else
						PicUtils.addImages(activity.imageUrls, -1, activity.itemLayouts, activity.imageViews, TalkDetailsActivity.largeImageSize, TalkDetailsActivity.smallImageSize);

					// The car image is hidden when the card has no icon, though showImage still
					// runs with the bare prefix.
					activity.carImage.setVisibility(StringUtils.isEmpty(activity.talkCard.getIcon()) ? View.GONE : View.VISIBLE);
					DisplayUtils.showImage(
							activity.carImage,
							TalkDetailsActivity.filePathPrefix + (!StringUtils.isEmpty(activity.talkCard.getIcon()) ? activity.talkCard.getIcon() : ""),
							(int) (45 * activity.getResources().getDisplayMetrics().density), R.drawable.ins_ico_add);
					// Same head rule as replies: full http URLs as they are, otherwise a file on
					// the app server, at 45 dp.
					DisplayUtils.showImage(activity.headImage, (activity.talkCard.getHead().startsWith("http") ? activity.talkCard.getHead() : "http://www.app-server.example/files/"
							+ activity.talkCard.getHead()), (int) (45 * activity.getResources().getDisplayMetrics().density), R.drawable.ins_ico_head);
				} else {
					// The web layout hides its own page head and shows its bottom bar and the
					// activity's title.
					convertView = LayoutInflater.from(activity).inflate(R.layout.ins_page_web, null);
					convertView.findViewById(R.id.page_head).setVisibility(View.GONE);
					convertView.findViewById(R.id.bootom).setVisibility(View.VISIBLE);
					activity.titleText.setVisibility(View.VISIBLE);
					activity.repliesLabel = (TextView) convertView.findViewById(R.id.pl);
					activity.repliesLabel.setVisibility(activity.replies.size() > 1 ? View.VISIBLE : View.GONE);

					activity.noReplyText = (TextView) convertView.findViewById(R.id.nohave_reply);
					activity.noReplyText.setVisibility(activity.replies.size() > 1 ? View.GONE : View.VISIBLE);

					activity.countText = (TextView) convertView.findViewById(R.id.talkdetails_num);
					activity.countText.setText("评论  " + activity.talkCard.getTotal());

					activity.praiseText = (TextView) convertView.findViewById(R.id.talkdetails_zan);
					activity.praiseText.setText("赞  " + activity.praiseCount);
					activity.webView = ((WebView) convertView.findViewById(R.id.webListView));
					// Zoom is off and JavaScript runs but cannot open windows by itself; page
					// events go to TalkDetailsWebViewClient.
					activity.webView.getSettings().setSupportZoom(false);
					activity.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
					activity.webView.getSettings().setJavaScriptEnabled(true);
					activity.webView.setWebViewClient(new TalkDetailsWebViewClient(activity));

					activity.webView.setWebChromeClient(new WebChromeClient());
					activity.webView.setOnLongClickListener(new ConsumeLongClickListener(this));
					// The page URL is the configured view prefix followed by the card's pk.
					activity.webView.loadUrl(ConsRemove.get("view") + activity.talkCard.getPk());
				}
			}
		} else {
			// bindItem reads the reply from this shared field, so it must be set before binding.
			activity.replyTarget = activity.replies.get(position);
			ReplyViewHolder viewHolder;
			// A fresh row is inflated and its views looked up once; recycled rows reuse the holder
			// kept in the tag.
			if (convertView == null) {
				viewHolder = new ReplyViewHolder(this);
				convertView = LayoutInflater.from(activity).inflate(R.layout.ins_list_item_talk, null);
				initViews(convertView, viewHolder, position);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ReplyViewHolder) convertView.getTag();
			}

			// Order matters: bindItem lays pictures into the lists that bindImageViews fills with
			// this row's views.
			bindImageViews(viewHolder, position);
			bindItem(viewHolder, position);
		}

		return convertView;
	}

	/**
	 * Two types keep post and reply views in separate recycle pools.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}
}
