/*
 * Holds the view references for one row so the adapter need not look them up again; the
 * constructor stores only the adapter, and all other fields are set from outside.
 */
package com.daltabex.instructions.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 我的帖子中一行的视图。
 */
class MyTalkViewHolder {
	final MyTalkAdapter adapter;
	Button actionButton;
	TextView usernameView, timeView, titleView, countView;
	ImageView carImageView, headImageView;
	ImageView typeOneImage, typeTwoOneImage, typeTwoTwoImage, typeTwoThreeImage, typeThreeOneImage,
			typeThreeTwoImage, typeThreeThreeImage, typeFourOneImage, typeFourTwoImage, typeFourThreeImage;
	LinearLayout imageLayout, imageLayoutUp, imageLayoutTwo, imageLayoutThree;

	MyTalkViewHolder(MyTalkAdapter adapter) {
		this.adapter = adapter;
	}
}
