/*
 * Holds the child views of one city list row; header rows fill only spelling, and city rows fill
 * the others.
 */
package com.daltabex.instructions.activity;

import android.widget.ImageView;
import android.widget.TextView;

class SpellViewHolder {
	TextView spelling; // 字母分类
	ImageView icon;
	TextView text;  // 地名
	ImageView yesIcon;
	ImageView haiyouIcon;
	final CitySpellListAdapter adapter;

	SpellViewHolder(CitySpellListAdapter adapter) {
		this.adapter = adapter;
	}
}
