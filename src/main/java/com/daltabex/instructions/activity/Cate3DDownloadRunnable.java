/*
 * Background task that downloads the zip at the given URL into data_3d.zip, has the activity unzip
 * it to a JSON string, and posts that to the handler as what = 1 with the string in obj. Any
 * exception, including a null download result, posts an empty what = 0 message instead.
 */
package com.daltabex.instructions.activity;

import android.os.Handler;
import android.os.Message;

import com.daltabex.common.util.ZipUtils;

import java.net.URL;

class Cate3DDownloadRunnable implements Runnable {
	private final String url;
	private final Handler handler;
	final InsCate3DActivity activity;

	Cate3DDownloadRunnable(InsCate3DActivity act, String zipURL, Handler msghandler) {
		activity = act;
		url = zipURL;
		handler = msghandler;
	}

	@Override
	public void run() {
		try {
			String file = ZipUtils.downloadZip(new URL(url).openConnection()
					.getInputStream(), "data_3d.zip");
			if (file != null) {
				// 解压并返回 json 字符串
				String panoStr = activity.unzipPanoJson(file);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = panoStr;
				handler.sendMessage(msg);
			} else {
				// A null file is thrown only to reach the catch below, which sends what = 0.
				throw new Exception("download error");
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(0);
		}
	}
}
