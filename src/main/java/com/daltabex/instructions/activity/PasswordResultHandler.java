/*
 * Handles the server reply to PasswordActivity's password-recovery request. The progress dialog is
 * dismissed on both failure and success, and the screen finishes only when the reply parses to a
 * non-null Integer result.
 */
package com.daltabex.instructions.activity;

import com.daltabex.common.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 找回密码监听响应
 */
class PasswordResultHandler extends AsyncHttpResponseHandler {

	final PasswordActivity owner;
	
	PasswordResultHandler(PasswordActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(Throwable t, String content) {
		owner.progressDialog.dismiss();
		
		super.onFailure(t, content);
	}
	
	@Override
	public void onSuccess(String content) {
		Integer result = (Integer) JsonUtils.getResultObject(owner, content, Integer.class);
		owner.progressDialog.dismiss();
		if (result != null) {
			owner.finish();
		}
	}
}
