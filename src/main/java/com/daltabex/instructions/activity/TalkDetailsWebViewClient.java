/*
 * Shows a news item in a WebView without following the links inside the page, and makes the item
 * shareable only once the page has loaded.
 */
package com.daltabex.instructions.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 新闻的网页：页面里的链接不打开；页面加载完后这条新闻可以分享。
 */
class TalkDetailsWebViewClient extends WebViewClient {
	final TalkDetailsActivity activity;

	TalkDetailsWebViewClient(TalkDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true marks the URL as handled, so the WebView does not navigate to it.
		view.stopLoading();
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// shareCode stays unset until this runs, so sharing only works after the page has finished
		// loading.
		activity.shareCode = activity.talkCard.getPk();
	}
}
