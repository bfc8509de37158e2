/*
 * Holds the row views that CarChoiseAdapter looks up once per inflated row; only the fields for
 * that row's type are set.
 */
package com.daltabex.instructions.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 车型选择页面 行显示的具体作业
 *
 */
class CarChoiseViewHolder {
	
	final CarChoiseAdapter adapter;

	ImageView icon; // 图标
	TextView text; // 名称
	TextView spelling; // 字母标题

	CarChoiseViewHolder(CarChoiseAdapter adapter) {
		this.adapter = adapter;
	}
}
