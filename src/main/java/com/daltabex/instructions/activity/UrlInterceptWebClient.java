/*
 * WebViewClient that blocks in-page navigation: for each URL the WebView would follow, it stops
 * loading and returns true, so the current page stays.
 */
package com.daltabex.instructions.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlInterceptWebClient extends WebViewClient {

	final InsDescActivity activity;

	UrlInterceptWebClient(InsDescActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 停止跳转
		view.stopLoading();
		return true;
	}
}
