/*
 * Feeds the accident chat list, where each row is an Accident from the activity's messages list.
 * Rows use one of two recycled layouts: origin 1 uses the right-hand layout and every other origin
 * uses the left. getView inflates a layout only for a new row, caches its children in a
 * LeftViewHolder or RightViewHolder kept as the view's tag, and refills them on every call. Left
 * rows render by type: plain text, an image whose content string carries path and size, or an
 * option card parsed from JSON whose entries reply through the activity when tapped. Sizes, the
 * inflater and the history-progress flag all come from the held activity.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltabex.common.util.DateUtils;
import com.daltabex.common.util.DisplayUtils;
import com.daltabex.common.util.JsonUtils;
import com.daltabex.common.util.ViewUtils;
import com.daltabex.instructions.inteface.TextViewColorClick;
import com.daltabex.instructions.model.Accident;
import com.daltabex.instructions.model.Accidenttext;

/**
 * 事故百科聊天消息
 */
class AccidentAdapter extends BaseAdapter {

	/**
	 * Owning screen: the adapter reads messages, layout sizes and the inflater from it, and every
	 * listener built here reaches it through this field.
	 */
	final AccidentActivity activity;

	AccidentAdapter(AccidentActivity activity) {
		this.activity = activity;
	}

	// 图片尺寸设置
	public void setImageSize(int w, int h, ImageView imageView) {
		// Caps image size. The limit imageW is half of the screen width minus 40dp. An image whose
		// longer side fits keeps its size; otherwise the longer side becomes imageW and the
		// shorter shrinks by the same factor. bubbleGap and headSize are added to the two values
		// before they are passed on. Example: screenWidth 1080 with 40dp = 120px gives imageW 480.
		int imageW = (activity.screenWidth
				- ViewUtils.dipTOpx(activity, 40)) / 2;
		if (w > h) {
			if (w <= imageW) {
				ViewUtils.setWAndHView(imageView, activity.bubbleGap + h,
						activity.headSize + w);
			} else {
				// Example: w 960 and h 600 give 600 / (960 / 480) = 300, so bubbleGap+300 and
				// headSize+480 are passed.
				int weight = (int) ((h * 1.0) / (w * 1.0 / imageW));
				ViewUtils.setWAndHView(imageView, activity.bubbleGap + weight,
						activity.headSize + imageW);
			}
		} else {
			// Square images also take this branch, since w > h is false when they are equal.
			if (h <= imageW) {
				ViewUtils.setWAndHView(imageView, activity.bubbleGap + h, activity.headSize + w);
			} else {
				// Example: w 300 and h 900 give 300 / (900 / 480) = 160, so bubbleGap+480 and
				// headSize+160 are passed.
				int height = (int) ((w * 1.0) / (h * 1.0 / imageW));
				ViewUtils.setWAndHView(imageView, activity.bubbleGap + imageW,
						activity.headSize + height);
			}
		}

	}

	@Override
	public int getCount() {
		return activity.messages.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// ListView keeps a separate recycle pool per type, so this must cover both values
		// getItemViewType returns (0 and 1).
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Origin 1 maps to type 1, the right layout; any other origin maps to type 0, the left
		// layout.
		return activity.messages.get(position).getOrigin() != 1 ? 0 : 1;
	}

	@SuppressWarnings("null")
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LeftViewHolder leftViewHolder = null;
		RightViewHolder rightViewHolder = null;

		int type = getItemViewType(position);
		final Accident accident = activity.messages.get(position);

		// A null convertView means a new row, so the layout is inflated and its children looked up
		// once. A recycled view comes from the pool of the same type, so its tag already holds the
		// matching holder class.
		if (convertView == null) {

			switch (type) {
			case 0:
				leftViewHolder = new LeftViewHolder(this);
				convertView = activity.layoutInflater.inflate(
						R.layout.ins_item_accident_left, null);
				leftViewHolder.contentView = (TextView) convertView
						.findViewById(R.id.content);// 聊天内容
				leftViewHolder.imageView = (ImageView) convertView
						.findViewById(R.id.img);// 图片消息
				leftViewHolder.headView = (ImageView) convertView
						.findViewById(R.id.user);// 头像
				leftViewHolder.timeView = (TextView) convertView
						.findViewById(R.id.time);// 时间
				leftViewHolder.mesLayout = (RelativeLayout) convertView
						.findViewById(R.id.mes);
				leftViewHolder.itemLayout = (LinearLayout) convertView
						.findViewById(R.id.duixiang);// 对象
				leftViewHolder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.progress);// 进度条
				// Storing the holder as the tag lets later calls for a recycled row skip every
				// findViewById lookup.
				convertView.setTag(leftViewHolder);
				break;

			case 1:
				rightViewHolder = new RightViewHolder(this);
				convertView = activity.layoutInflater.inflate(
						R.layout.ins_item_accident_right, null);
				rightViewHolder.contentView = (TextView) convertView
						.findViewById(R.id.content);// 聊天内容
				rightViewHolder.imageView = (ImageView) convertView
						.findViewById(R.id.img);// 图片消息
				rightViewHolder.headView = (ImageView) convertView
						.findViewById(R.id.user);// 头像
				rightViewHolder.mesLayout = (RelativeLayout) convertView
						.findViewById(R.id.mes);
				rightViewHolder.timeView = (TextView) convertView
						.findViewById(R.id.time);// 时间
				rightViewHolder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.progress);// 进度条
				convertView.setTag(rightViewHolder);
				break;
			}

		} else {
			switch (type) {
			case 0:
				// The cast is safe to rely on because ListView only hands back views from the pool
				// of this type.
				leftViewHolder = (LeftViewHolder) convertView.getTag();
				break;

			case 1:
				rightViewHolder = (RightViewHolder) convertView.getTag();
				break;
			}

		}

		switch (type) {
		case 0:
			// The progress bar shows only on the first row while the activity's showHistoryProgress
			// flag is set. Other rows are hidden explicitly because a recycled row keeps its old
			// visibility.
			if (activity.showHistoryProgress && position == 0) {
				leftViewHolder.progressBar.setVisibility(View.VISIBLE);
			} else {
				leftViewHolder.progressBar.setVisibility(View.GONE);
			}
			// Message type 1 is text, 2 is an image and 9 is an option card, as the branches below
			// handle them.
			int status = accident.getType();

			// 设置时间
			if (accident.isIsshow()) {
				leftViewHolder.timeView.setVisibility(View.VISIBLE);
				// The date line appears only when the accident's isshow flag is set; otherwise it
				// is hidden so a recycled row does not keep an old date.
				leftViewHolder.timeView.setText(DateUtils.getTypeTimeTwo(
						"yy年M月d日", accident.getTime()));
			} else {
				leftViewHolder.timeView.setVisibility(View.GONE);
			}

			if (status == 1) {// 文本信息
				leftViewHolder.contentView.setText(accident.getContent()
						.toString());
				leftViewHolder.contentView.setVisibility(View.VISIBLE);
				leftViewHolder.itemLayout.setVisibility(View.GONE);
				leftViewHolder.imageView.setVisibility(View.GONE);
			} else if (status == 2) {// 图片信息
				// Image content has the form path_width_height, e.g. "a.jpg_960_600" gives path
				// "a.jpg", w 960 and h 600. Sizing is skipped when there are fewer than three
				// parts, and parseInt throws if a size part is not a number.
				final String[] image_size = accident.getContent()
						.split("_");
				if (image_size.length > 2) {
					setImageSize(Integer.parseInt(image_size[1]),
							Integer.parseInt(image_size[2]),
							leftViewHolder.imageView);
				}
				leftViewHolder.contentView.setVisibility(View.GONE);
				leftViewHolder.itemLayout.setVisibility(View.GONE);
				leftViewHolder.imageView.setVisibility(View.VISIBLE);
				// The raw path goes into the tag so AccidentImageClickListener can open the same
				// image in the pager.
				leftViewHolder.imageView.setTag(image_size[0]);
				leftViewHolder.imageView
						.setOnClickListener(new AccidentImageClickListener(this));
				String img_url = image_size[0];
				// Relative paths get the image-host prefix; any string already starting with
				// "http" is used as is.
				if (!img_url.startsWith("http")) {
					img_url = "http://www.imagehost.example/carbook/" + img_url;
				}
				DisplayUtils.showImage(leftViewHolder.imageView, img_url);
			} else if (status == 9) {// 选项信息
				leftViewHolder.contentView.setVisibility(View.GONE);
				leftViewHolder.itemLayout.setVisibility(View.VISIBLE);
				leftViewHolder.imageView.setVisibility(View.GONE);
				Accidenttext accidenttext = JsonUtils.json2bean(
						accident.getContent()
								.replaceAll("http://", "http"),
						Accidenttext.class);
				accidenttext.setMinor(accidenttext.getMinor().replaceAll(
						"http", "http://"));
				String[][] item = accidenttext.getItems();
				// A recycled row may still hold the previous card's option views, so they are
				// cleared before new ones are added.
				leftViewHolder.itemLayout.removeAllViews();
				// 判断item选项显示类型
				if (accidenttext.getType() == 1) {
					TextView textView = new TextView(activity);
					textView.setText(accidenttext.getText());
					textView.setTextAppearance(activity,
							R.style.ins_font_grey_12);
					leftViewHolder.itemLayout.addView(textView);
					for (int i = 0; i < item.length; i++) {
						TextView item_text = new TextView(activity);
						item_text.setText(item[i][0]);
						// The tag is "value,label" (item[i][1], then item[i][0]), which
						// MesClickListener splits on the comma. Example: item {"Yes","3"} gives
						// tag "3,Yes".
						item_text.setTag(item[i][1] + "," + item[i][0]);
						item_text.setPadding(0, activity.contentMargin, 0, 0);
						item_text.setTextAppearance(activity,
								R.style.ins_font_blue_12);
						item_text.setOnClickListener(new MesClickListener(this));
						leftViewHolder.itemLayout.addView(item_text);
					}
					TextView minor_textView = new TextView(activity);
					minor_textView.setText(accidenttext.getMinor());
					minor_textView.setPadding(0, activity.contentMargin, 0, 0);
					minor_textView.setTextAppearance(activity,
							R.style.ins_font_grey_12);
					leftViewHolder.itemLayout.addView(minor_textView);
				} else {
					TextView url_text = new TextView(activity);
					leftViewHolder.itemLayout.addView(url_text);
					TextViewColorClick textViewColorClick = new TextViewColorClick();
					url_text.setText(textViewColorClick.buildClickableText(
							accidenttext.getText() + accidenttext.getMinor(),
							accidenttext.getText().length(), accidenttext
									.getText().length()
									+ accidenttext.getMinor().length()));
					// Without LinkMovementMethod, taps on the clickable span would not be
					// delivered to it.
					url_text.setMovementMethod(LinkMovementMethod.getInstance());
					// 设置url点击事件
					textViewColorClick
							.setColorClickListener(new UrlClickListener(this,
									accidenttext));
				}

			}

			// 设置头像
			if (accident.getOrigin() == 5) {
				// Origin 5 shows the sender's head image at 45dp, converted to pixels by screen
				// density, with the default head as placeholder. Other left-side origins load an
				// empty URL with the ins_ico_hide placeholder.
				DisplayUtils
						.showImage(
								leftViewHolder.headView,
								accident.getHead(),
								(int) (45 * activity.getResources()
										.getDisplayMetrics().density),
								R.drawable.ins_ico_head);
			} else {
				DisplayUtils
						.showImage(
								leftViewHolder.headView,
								"",
								(int) (45 * activity.getResources()
										.getDisplayMetrics().density),
								R.drawable.ins_ico_hide);
			}
			break;
		case 1:
			// Same progress-bar rule as for left rows. Right rows are always shown as text, so
			// only content, time and head are set.
			if (activity.showHistoryProgress && position == 0) {
				rightViewHolder.progressBar.setVisibility(View.VISIBLE);
			} else {
				rightViewHolder.progressBar.setVisibility(View.GONE);
			}
			// 设置时间
			if (accident.isIsshow()) {
				rightViewHolder.timeView.setVisibility(View.VISIBLE);
				rightViewHolder.timeView.setText(DateUtils.getTypeTimeTwo(
						"yy年M月d日", accident.getTime()));
			} else {
				rightViewHolder.timeView.setVisibility(View.GONE);
			}

			// 设置文本信息
			rightViewHolder.contentView.setText(accident.getContent()
					.toString());

			// 设置头像
			DisplayUtils.showImage(rightViewHolder.headView,
					accident.getHead(),
					(int) (45 * activity.getResources().getDisplayMetrics().density),
					R.drawable.ins_ico_head);
			break;
		}

		return convertView;
	}

}
