/*
 * Keeps the views of one inflated reply row, so an adapter looks them up once per row and then
 * reuses them whenever the row is recycled.
 */
package com.daltabex.instructions.activity;

import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 一条回复的视图（ins_list_item_talk），帖子详情（TalkDetailsAdapter）与说明详情（InsReplyAdapter）共用。
 */
class ReplyViewHolder {
	/**
	 * The adapter that built this holder.
	 */
	final BaseAdapter adapter;
	ImageView praiseImage, carImage;
	LinearLayout imageLayout, imageLayoutUp, imageLayoutTwo, imageLayoutThree;
	TextView userNameView, timeView, titleView, praiseCountView;
	/**
	 * One image slot for each place in the one-, two-, three- and four-part picture layouts named
	 * below.
	 */
	ImageView avatarView, typeOneImage, typeTwoOneImage, typeTwoTwoImage, typeTwoThreeImage, typeThreeOneImage,
			typeThreeTwoImage, typeThreeThreeImage, typeFourOneImage, typeFourTwoImage, typeFourThreeImage;
	RelativeLayout talkMessageLayout, talkZanLayout;

	ReplyViewHolder(BaseAdapter adapter) {
		this.adapter = adapter;
	}
}
