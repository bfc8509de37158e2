/*
 * Click listener that starts a QQ login through the login activity's socialHelper; the clicked
 * view itself is not used.
 */
package com.daltabex.instructions.activity;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class QqLoginClickListener implements View.OnClickListener {

	final LoginActivity activity;

	QqLoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.socialHelper.login(SHARE_MEDIA.QQ);
	}
}
