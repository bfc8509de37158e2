/*
 * Click listener that starts a Sina login through the login activity's socialHelper; the clicked
 * view itself is not used.
 */
package com.daltabex.instructions.activity;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class SinaLoginClickListener implements View.OnClickListener {
	
	final LoginActivity activity;
	
	SinaLoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.socialHelper.login(SHARE_MEDIA.SINA);
	}
}
