/*
 * Stores the reply's String value under DataUtils.PHOTO_ID, together with the IMEI, device,
 * version, channel, OS and token constants, and then calls the owner's regist.
 */
package com.daltabex.instructions.activity;

import com.daltabex.common.Constants;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

class RegistSuccessHandler extends AsyncHttpResponseHandler {

	final RegistActivity owner;
	
	RegistSuccessHandler(RegistActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFailure(Throwable t, String content) {
		super.onFailure(t, content);
	}
	
	@Override
	public void onSuccess(String content) {
		Result<String> result = JsonUtils.getResult(content, String.class);
		// A null parse result skips the storage step, but regist still runs. On failure, regist is
		// never called.
		if (result != null) {
			DataUtils.setDiver(DataUtils.PHOTO_ID, result.getValue());
			DataUtils.setDiver(DataUtils.IMEI, Constants.IMEI);
			DataUtils.setDiver(DataUtils.DEVICE, Constants.DEVICE);
			DataUtils.setDiver(DataUtils.VERSION, Constants.VERSION);
			DataUtils.setDiver(DataUtils.CHANNEL, Constants.CHANNEL);
			DataUtils.setDiver(DataUtils.OS, Constants.OS);
			DataUtils.setDiver(DataUtils.TOKEN, Constants.TOKEN);
		}
		owner.regist();
	}
}
