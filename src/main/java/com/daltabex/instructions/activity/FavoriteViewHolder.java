/*
 * Holds one favorites row's child views, which FavoriteAdapter finds once so that recycled rows
 * skip findViewById; it also keeps its adapter.
 */
package com.daltabex.instructions.activity;

import android.widget.ImageView;
import android.widget.TextView;

class FavoriteViewHolder {
	final FavoriteAdapter adapter;
	ImageView userImage; // 用户图像
	TextView username; // 用户名
	TextView time; 
	TextView title; // 标题
	TextView message; // 内容
	TextView favTime; // 收藏时间
	ImageView carImage;

	FavoriteViewHolder(FavoriteAdapter adapter) {
		this.adapter = adapter;
	}
}
