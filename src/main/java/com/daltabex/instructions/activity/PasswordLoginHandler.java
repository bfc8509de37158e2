/*
 * Handles the login response for LoginActivity, dismissing the progress dialog on both paths. When
 * the content parses to a User, it saves the user and the Constants device values, requests the
 * unread count, and finishes with RESULT_OK and the original intent. A null user leaves the screen
 * open.
 */
package com.daltabex.instructions.activity;

import android.app.Activity;

import com.daltabex.common.Constants;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.User;
import com.loopj.android.http.AsyncHttpResponseHandler;

class PasswordLoginHandler extends AsyncHttpResponseHandler {
	
	final LoginActivity activity;
	
	PasswordLoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		activity.progressDialog.dismiss();
		
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(String content) {
		User u = (User) JsonUtils.getResultObject(activity, content, User.class);
		activity.progressDialog.dismiss();
		
		if (u != null) {
			DataUtils.setUser(u);
			DataUtils.setDiver(DataUtils.TOKEN, Constants.TOKEN);
			DataUtils.setDiver(DataUtils.DEVICE, Constants.DEVICE);
			DataUtils.setDiver(DataUtils.OS, Constants.OS);
			DataUtils.setDiver(DataUtils.VERSION, Constants.VERSION);
			
			activity.loadUnreadCount(u);
			
			activity.setResult(Activity.RESULT_OK, activity.getIntent());
			activity.finish();
		}
	}

}
