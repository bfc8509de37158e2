/*
 * Returning true from onLongClick marks the long press as consumed, so the view's own long-press
 * handling never runs.
 */
package com.daltabex.instructions.activity;

import android.view.View;

/**
 * <b>Description:</b><br>
 * 屏蔽web页面的长按
 */
class WebLongClickListener implements View.OnLongClickListener {
	final WebActivity activity;
	WebLongClickListener(WebActivity activity){
		this.activity = activity;
	}
    @Override
    public boolean onLongClick(View v) {
        return true;
    }

}
