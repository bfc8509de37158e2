/*
 * HTTP callback for the device activation request. On success it parses the response as a string
 * Result and, if one is returned, stores its value under PHOTO_ID along with the device constants.
 */
package com.daltabex.instructions.activity;

import com.daltabex.common.Constants;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

class LoginResponseHandler extends AsyncHttpResponseHandler {

	final LoginActivity activity;

	LoginResponseHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// A failed request does not stop the login; it falls through to password login just as
		// success does.
		activity.loginWithPassword();
	}

	@Override
	public void onSuccess(String response) {
		Result<String> token = JsonUtils.getResult(response, String.class);
		// A null Result, from an unparsable response, skips all storage but still proceeds to
		// password login below.
		if (token != null) {
			DataUtils.setDiver(DataUtils.PHOTO_ID, token.getValue());
			DataUtils.setDiver(DataUtils.IMEI, Constants.IMEI);
			DataUtils.setDiver(DataUtils.DEVICE, Constants.DEVICE);
			DataUtils.setDiver(DataUtils.VERSION, Constants.VERSION);
			DataUtils.setDiver(DataUtils.CHANNEL, Constants.CHANNEL);
			DataUtils.setDiver(DataUtils.OS, Constants.OS);
			DataUtils.setDiver(DataUtils.TOKEN, Constants.TOKEN);
		}
		activity.loginWithPassword();
	}
}
