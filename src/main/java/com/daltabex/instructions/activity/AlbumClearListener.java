/*
 * Click listener that undoes the album selection and moves on to the commit screen. It removes
 * every image recorded in OverAllVariable.listd from PhotoSelection.selectedItems, empties listd,
 * finishes each activity held in ActivityStack, then starts CommitActivity with the album's own
 * intent. Both shared lists may be null, so each pass is guarded.
 */
package com.daltabex.instructions.activity;

import android.view.View;

import com.daltabex.common.OverAllVariable;
import com.daltabex.photo.util.ActivityStack;
import com.daltabex.photo.util.PhotoSelection;

/**
 * 
 * 功能：清空添加的图片的监听器
 *
 */
class AlbumClearListener implements View.OnClickListener {

	AlbumClearListener(AlbumActivity activity){
		this.activity=activity;
	}
	final AlbumActivity activity;
	
	@Override
	public void onClick(View v) {
		if (OverAllVariable.listd != null) {
			for (int j = 0; j < OverAllVariable.listd.size(); j++) {
				PhotoSelection.selectedItems.remove(OverAllVariable.listd.get(j));// 清空选中设置
			}
			OverAllVariable.listd.clear();// 清空缓存
		}
		if (ActivityStack.activities != null) {
			for (int i = 0; i < ActivityStack.activities.size(); i++) {
				ActivityStack.activities.get(i).finish();// 关闭记录的界面
			}
		}

		activity.intent.setClass(activity.context, CommitActivity.class);
		activity.startActivity(activity.intent);
	}

}
