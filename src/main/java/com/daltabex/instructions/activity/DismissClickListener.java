/*
 * Click listener that only dismisses the activity's sortPopup, the same popup that
 * CitySortPopupListener shows.
 */
package com.daltabex.instructions.activity;

import android.view.View;

/**
 * 
 * 功能：点击后，弹窗关闭的监听器
 *
 */
 class DismissClickListener implements View.OnClickListener {

	 DismissClickListener(AddweizhangActivity activity){
			this.activity=activity;
	}
	 final AddweizhangActivity activity;
	@Override
	 public void onClick(View v) {
	  activity.sortPopup.dismiss();
	 }
	}
