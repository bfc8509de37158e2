/*
 * Row view cache for RestrictionCityAdapter, built once per inflated row and stored as its tag.
 */
package com.daltabex.instructions.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 城市适配器 行显示的具体作业
 *
 */
class CityViewHolder {
	
	final CityActivity activity;
	
	ImageView icon; // 图标
	TextView nameText; // 名称
	ImageView checkMark; // 复选框
	ImageView overseasIcon;
	TextView todayText; // 当日尾号

	CityViewHolder(CityActivity activity) {
		this.activity = activity;
	}
}
