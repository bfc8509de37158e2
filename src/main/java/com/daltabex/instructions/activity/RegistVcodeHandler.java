/*
 * Handles the reply to RegistActivity's verification-code request. A failure shows the
 * failed_server tip. A reply that parses to a non-null String starts the owner's countdown and
 * shows the ins_tips_vcode_finish tip. The progress dialog is dismissed in both callbacks.
 */
package com.daltabex.instructions.activity;

import com.daltabex.common.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 获取验证码监听响应
 */
class RegistVcodeHandler extends AsyncHttpResponseHandler {

	final RegistActivity owner;
	
	RegistVcodeHandler(RegistActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(Throwable t, String content) {
		owner.showTips(R.string.failed_server);
		owner.progressDialog.dismiss();
		
		super.onFailure(t, content);
	}
	
	@Override
	public void onSuccess(String content) {
		String result = (String) JsonUtils.getResultObject(owner, content, String.class);
		owner.progressDialog.dismiss();
		if (result != null) {
			owner.startCountdown();
			owner.showTips(R.string.ins_tips_vcode_finish);
		}
	}
}
