/*
 * Stores driver details after a successful reply. The reply's string value is saved under
 * PHOTO_ID, and the Constants values IMEI, DEVICE, VERSION, CHANNEL, OS and TOKEN are saved beside
 * it. Nothing is written when the result is null; failure only calls the superclass.
 */
package com.daltabex.instructions.activity;

import com.daltabex.common.Constants;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HomeDriverInfoResponseHandler extends AsyncHttpResponseHandler {
	final HomeActivity activity;

	HomeDriverInfoResponseHandler(HomeActivity act) {
		activity = act;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(String content) {
		Result<String> result = JsonUtils.getResult(content, String.class);
		if (result != null) {
			DataUtils.setDiver(DataUtils.PHOTO_ID, result.getValue());
			DataUtils.setDiver(DataUtils.IMEI, Constants.IMEI);
			DataUtils.setDiver(DataUtils.DEVICE, Constants.DEVICE);
			DataUtils.setDiver(DataUtils.VERSION, Constants.VERSION);
			DataUtils.setDiver(DataUtils.CHANNEL, Constants.CHANNEL);
			DataUtils.setDiver(DataUtils.OS, Constants.OS);
			DataUtils.setDiver(DataUtils.TOKEN, Constants.TOKEN);
		}
	}
}
