/*
 * Opens the preview screen only when at least one photo is selected. It sets
 * AlbumActivity.pendingCommit, passes "position" as the string "1" and reuses the album's intent.
 */
package com.daltabex.instructions.activity;

import android.view.View;

import com.daltabex.photo.util.PhotoSelection;

/**
 * 
 * 功能：图片预览按钮监听器
 *
 */
class AlbumGalleryListener implements View.OnClickListener {
	
	AlbumGalleryListener(AlbumActivity activity){
		this.activity=activity;
	}
	final AlbumActivity activity;
	
	@Override
	public void onClick(View v) {
		if (PhotoSelection.selectedItems.size() > 0) {
			AlbumActivity.pendingCommit = true;
			activity.intent.putExtra("position", "1");
			activity.intent.setClass(activity, GalleryActivity.class);// 切换到图片预览
			activity.startActivity(activity.intent);
		}
	}

}
