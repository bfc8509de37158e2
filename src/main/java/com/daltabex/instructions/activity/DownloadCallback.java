/*
 * Delivers a download outcome to InsCate3DActivity on this handler's thread: what 1 passes the obj
 * string to showPano, and any other value shows the failure tip.
 */
package com.daltabex.instructions.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 3D 全景下载解压完（what 1，obj 为 pano.json）：显示全景；下载失败（what 0）：提示。
 */
class DownloadCallback extends Handler {
	final InsCate3DActivity activity;

	DownloadCallback(InsCate3DActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The progress dialog is closed first in both cases.
		activity.closeProgressDialog();
		if (msg.what == 1) {
			activity.showPano((String) msg.obj);
		} else {
			activity.showTips(R.string.failed_server);
		}
	}
}
