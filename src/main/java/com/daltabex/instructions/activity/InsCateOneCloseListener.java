/*
 * Closes the first-level category screen by finishing its activity.
 */
package com.daltabex.instructions.activity;

import android.view.View;

/**
 * 爱车卡一级目录退出监听器<br>
 */
class InsCateOneCloseListener implements View.OnClickListener {
	final InsCateOneActivity activity;
	
	InsCateOneCloseListener(InsCateOneActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
