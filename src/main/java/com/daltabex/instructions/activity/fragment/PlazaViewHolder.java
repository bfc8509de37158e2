/*
 * Keeps the views of one plaza row; PlazaAdapter fills it once per inflated row and stores it in
 * the row's tag.
 */
package com.daltabex.instructions.activity.fragment;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 广场中一个帖子的视图。
 */
class PlazaViewHolder {
	final PlazaAdapter adapter;
	Button actionButton;
	TextView usernameView, timeView, titleView, countView;
	ImageView carImageView, headImageView;
	/**
	 * The ten picture slots, filled in the order of the layout's image ids.
	 */
	ImageView tagIcon1, tagIcon2, tagIcon3, tagIcon4, tagIcon5, tagIcon6, tagIcon7, tagIcon8, tagIcon9, tagIcon10;
	LinearLayout tagLayout1, tagLayout2, tagLayout3, tagLayout4;

	PlazaViewHolder(PlazaAdapter adapter) {
		this.adapter = adapter;
	}
}
