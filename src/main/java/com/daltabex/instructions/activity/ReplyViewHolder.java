package com.daltabex.instructions.activity;

import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 一条回复的视图（ins_list_item_talk）。帖子详情（TalkDetailsAdapter）与说明详情（InsReplyAdapter）
 * 各用一组名字。
 */
class ReplyViewHolder {
	final BaseAdapter adapter;
	ImageView praiseImage, carImage;
	LinearLayout imageLayout, imageLayoutUp, imageLayoutTwo, imageLayoutThree;

	// TalkDetailsAdapter
	TextView userNameView, timeView, titleView, praiseCountView;
	ImageView avatarView, typeOneImage, typeTwoOneImage, typeTwoTwoImage, typeTwoThreeImage, typeThreeOneImage,
			typeThreeTwoImage, typeThreeThreeImage, typeFourOneImage, typeFourTwoImage, typeFourThreeImage;
	RelativeLayout talkMessageLayout, talkZanLayout;

	// InsReplyAdapter
	TextView userNameText, timeText, contentText, praiseCountText;
	ImageView avatarImage, imageTypeOne, imageTypeTwoOne, imageTypeTwoTwo, imageTypeTwoThree, imageTypeThreeOne,
			imageTypeThreeTwo, imageTypeThreeThree, imageTypeFourOne, imageTypeFourTwo, imageTypeFourThree;
	RelativeLayout messageLayout, praiseLayout;

	ReplyViewHolder(BaseAdapter adapter) {
		this.adapter = adapter;
	}
}
