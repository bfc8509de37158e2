/*
 * Caches the views of one car row so SeeUserCarListAdapter can refill a recycled row without new
 * lookups.
 */
package com.daltabex.instructions.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 车辆信息缓存容器
 */
class SeeUserCarViewHolder {

	final SeeUserCarActivity owner;
	
	ImageView carImage;
	
	TextView nameText;
	
	TextView plateText;
	
	TextView seriesText;
	
	ImageView arrowImage;
	
	SeeUserCarViewHolder(SeeUserCarActivity owner) {
		this.owner = owner;
	}
}
