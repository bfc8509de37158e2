/*
 * Handles message 1, posted once a panorama drag ends: it closes the activity's progress dialog
 * and, if panorama images are loaded, shows the hotspots again.
 */
package com.daltabex.instructions.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 拖动全景结束后（what 1）：关闭提示，重新显示当前图片上的热点。
 */
class PanoDismissCallback extends Handler {
	final InsCate3DActivity activity;

	PanoDismissCallback(InsCate3DActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.closeProgressDialog();
			if (activity.panoImages != null) {
				activity.showHotspots();
			}
		}
	}
}
