/*
 * Finishes the nickname screen after the server confirms the change. On a result of 1, it rereads
 * nickEdit, stores the name on the user, saves it, and returns it as extra "n" with RESULT_OK. Any
 * other result, or a failure, leaves the screen open.
 */
package com.daltabex.instructions.activity;

import android.app.Activity;

import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class NickUpdateHandler extends AsyncHttpResponseHandler {

	final UserNickActivity activity;
	NickUpdateHandler(UserNickActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(String response) {
		Integer isSuccess = (Integer) JsonUtils.getResultObject(activity,
				response, Integer.class);
		if (isSuccess != null && isSuccess == 1) {
			// 修改成功
			activity.user.setName(activity.nickEdit.getText().toString());
			DataUtils.setUser(activity.user);
			activity.getIntent().putExtra("n", activity.user.getName());
			activity.setResult(Activity.RESULT_OK, activity.getIntent());
			activity.finish();
		}
	}

}
