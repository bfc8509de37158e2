/*
 * Click listener that closes the album screen by finishing its activity.
 */
package com.daltabex.instructions.activity;

import android.view.View;

/**
 * 
 * 功能：返回按钮的监听器
 *
 */
class AlbumBackListener implements View.OnClickListener{

	AlbumBackListener(AlbumActivity activity){
		this.activity=activity;
	}
	final AlbumActivity activity;
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
