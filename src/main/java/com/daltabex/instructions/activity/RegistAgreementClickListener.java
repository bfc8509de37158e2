/*
 * On click, starts WebActivity with the extra type set to "regist", but only when HttpUtils
 * reports an internet connection. Without a connection the click does nothing.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.util.HttpUtils;

/**
 * 注册协议点击事件监听器
 */
class RegistAgreementClickListener implements View.OnClickListener {

	final RegistActivity owner;
	
	RegistAgreementClickListener(RegistActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (HttpUtils.isConnectInternet(owner)) {
			Intent intent = new Intent(owner, WebActivity.class);
			intent.putExtra("type", "regist");
			owner.startActivity(intent);
		}
	}
}
