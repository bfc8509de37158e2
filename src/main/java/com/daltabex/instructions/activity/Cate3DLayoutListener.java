/*
 * One-shot layout callback for the 3D screen. Once the image container is laid out, it records the
 * container's height and the current car. It builds a base path from the zip directory and the
 * car's series key. It then shows the cached pano.json from that directory if it exists, or shows
 * a progress dialog and downloads from the intent's url extra.
 */
package com.daltabex.instructions.activity;

import android.view.ViewTreeObserver;

import com.daltabex.common.Constants;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.FileUtils;

import java.io.File;

class Cate3DLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final InsCate3DActivity activity;

	Cate3DLayoutListener(InsCate3DActivity act) {
		activity = act;
	}

	@Override
	public void onGlobalLayout() {
		// Removed first so that later layout passes don't repeat the load.
		activity.imageContainer.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
		// 重新取得高度
		activity.displayHeight = activity.imageContainer.getHeight();
		activity.currentCar = DataUtils.getCurrCar();

		activity.basePath = Constants.ZIP_FILE_PATH + File.separator
				+ activity.currentCar.getSeries().getPk();
		File panoFile = new File(activity.basePath);
		// 检查是否有下载过
		if (panoFile.exists()) {
			// 直接拿来用
			String panoStr = FileUtils.read(activity.basePath + File.separator
					+ "pano.json");
			activity.showPano(panoStr);
		} else {
			// 下载数据包
			activity.showProgressDialog();
			activity.downloadPano(activity.getIntent()
					.getSerializableExtra("url").toString());
		}
	}
}
