/*
 * Prepares the prefix grid and closes the input method before showing sortPopup at the bottom of
 * rootView.
 */
package com.daltabex.instructions.activity;

import android.view.Gravity;
import android.view.View;

/**
 * 
 * 功能：城市首字母排序窗口监听器
 *
 */
class CitySortPopupListener implements View.OnClickListener {

	CitySortPopupListener(AddweizhangActivity activity){
		this.activity=activity;
	}
	final AddweizhangActivity activity;
	@Override
	public void onClick(View v) {
		activity.showPrefixGrid();
		activity.closeInput();// 关闭输入法
		activity.sortPopup.showAtLocation(activity.rootView, Gravity.BOTTOM, 0, 0);// 在底部显示弹窗
	}

}
