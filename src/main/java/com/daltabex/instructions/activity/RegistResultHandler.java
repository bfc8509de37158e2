/*
 * Handles the reply to RegistActivity's registration request. The progress dialog is dismissed on
 * both failure and success, and the screen finishes only when the reply parses to a non-null
 * Integer result.
 */
package com.daltabex.instructions.activity;

import com.daltabex.common.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 注册监听响应
 */
class RegistResultHandler extends AsyncHttpResponseHandler {

	final RegistActivity owner;
	
	RegistResultHandler(RegistActivity owner) {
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
