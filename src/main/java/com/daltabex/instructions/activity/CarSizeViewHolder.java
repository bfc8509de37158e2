/*
 * Per-row cache of the label view, kept in a row's tag by CarSizeAdapter so the label is not
 * looked up again.
 */
package com.daltabex.instructions.activity;

import android.widget.TextView;

/**
 * 
 * 功能：获取车辆型号的视图持有对象
 *
 */
class CarSizeViewHolder {
	
	CarSizeViewHolder(AddweizhangActivity activity){
		this.activity=activity;
	}
	final AddweizhangActivity activity;
	TextView label;// 型号名称
}
