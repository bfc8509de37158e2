/*
 * Runnable that copies the bundled detail.html asset, and then each file in the brand asset
 * folder, into LoadingActivity's base and brand paths.
 */
package com.daltabex.instructions.activity;

import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

class AssetCopyTask implements Runnable {

	final LoadingActivity activity;

	AssetCopyTask(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// 复制 detail.html
			InputStream detail = activity.getResources().getAssets().open("detail.html");
			FileUtils.copy(detail, LoadingActivity.basePath + File.separator + "detail.html");
			// 复制 brand 目录下的文件
			String[] brands = activity.getResources().getAssets().list("brand");
			for (int i = 0; i < brands.length; i++) {
				InputStream str = activity.getResources().getAssets().open("brand" + File.separator + brands[i]);
				FileUtils.copy(str, LoadingActivity.brandPath + File.separator + brands[i]);
			}
			// State 20 for FIRST_ACCESS is recorded only after every copy succeeds. An IOException
			// is printed and ends the task, so later files are skipped and the state stays unset.
			DataUtils.setState(DataUtils.FIRST_ACCESS, 20);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
}
