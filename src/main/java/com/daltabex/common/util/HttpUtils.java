/*
 * Turns parameter maps into RequestParams for the async HTTP client and checks connectivity
 * through ConnectivityManager, with or without a toast when offline.
 */
package com.daltabex.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.daltabex.instructions.R;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * 网络请求工具。
 */
public class HttpUtils {

	/** 把参数表转成请求参数 */
	public static RequestParams generate(Map<String, String> params) {
		RequestParams rq = new RequestParams();
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) params).entrySet()) {
			// String.valueOf turns a null key or value into the text "null" instead of throwing.
			rq.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
		}
		return rq;
	}

	/** 网络类型，没有网络时为 -1 */
	public static int connectType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// -1 is used because network types start at 0; a network that is present but not connected
		// also counts as none.
		return info != null && info.isConnected() ? info.getType() : -1;
	}

	/** 是否有网络，没有时提示 */
	public static boolean isConnectInternet(Context context) {
		boolean connected = isConnectInternetNoTOAST(context);
		if (!connected) {
			// Showing a toast needs a thread with a Looper, normally the UI thread.
			Toast.makeText(context, R.string.failed_network, Toast.LENGTH_SHORT).show();
		}
		return connected;
	}

	/** 是否有网络，不提示 */
	public static boolean isConnectInternetNoTOAST(Context context) {
		return connectType(context) != -1;
	}
}
