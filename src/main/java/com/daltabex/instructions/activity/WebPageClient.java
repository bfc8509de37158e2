/*
 * Ties a progress dialog to page loading: onPageStarted shows one and stores it in activity.pd,
 * and onPageFinished dismisses it. Dismissal therefore depends on a start callback having set pd
 * first.
 */
package com.daltabex.instructions.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// web控件的Client
class WebPageClient extends WebViewClient {
    final WebActivity activity;
    WebPageClient(WebActivity activity){
        this.activity = activity;
    }
	@Override
	public void onPageFinished(WebView view, String url) {
		// 页面加载完成
		activity.pd.dismiss();
		super.onPageFinished(view, url);
	}
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// 页面开始加载
		activity.pd = activity.showProgressDialog();
		super.onPageStarted(view, url, favicon);
	}
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// 访问出错
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The current load is stopped before the default decision is returned; that default is
		// false, which lets the WebView load the URL itself.
		view.stopLoading();
		return super.shouldOverrideUrlLoading(view, url);
	}
}
