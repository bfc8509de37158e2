/*
 * Caches one grid cell's title and icon views so a recycled cell need not look them up again.
 */
package com.daltabex.instructions.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 爱车卡视图处理器<br>
 */
class InsCateViewHolder{
	@SuppressWarnings("unused")
	final InsCateGridAdapter adapter;
	
	InsCateViewHolder(InsCateGridAdapter adapter){
		this.adapter = adapter;
	}
	
	//视图标题
	TextView title;
	//视图图像
	ImageView icon;
}
