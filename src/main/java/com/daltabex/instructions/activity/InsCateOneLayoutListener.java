/*
 * Runs once after the image container is laid out: it records the container's height and the
 * current car, then starts loading the panorama data.
 */
package com.daltabex.instructions.activity;

import android.view.ViewTreeObserver;

import com.daltabex.common.util.DataUtils;

/**
 * 爱车卡一级目录图片布局监听器<br>
 */
class InsCateOneLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final InsCateOneActivity activity;
	
	InsCateOneLayoutListener(InsCateOneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {
		//一定要从布局树中移除监听器,不然会循环调用
		activity.imageContainer.getViewTreeObserver().
				removeGlobalOnLayoutListener(this);
		// The height is read here because a view has its real height only after layout;
		// loadPanoData is called only after both fields are set.
		activity.displayHeight = activity.imageContainer.getHeight();
		activity.currentCar = DataUtils.getCurrCar();
		
		//加载全景数据
		activity.loadPanoData();
	}
}
