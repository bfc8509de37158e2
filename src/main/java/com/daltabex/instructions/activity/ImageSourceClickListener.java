/*
 * Runs the choice from the head-image source dialog, first clearing old temp files and recomputing
 * the shared static tempPicPath. It then starts either the camera or the image picker for a
 * result. Each branch uses its own request code (cameraRequest or albumRequest), which the
 * activity's result handling uses to tell them apart.
 */
package com.daltabex.instructions.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.daltabex.common.util.FileUtils;

import java.io.File;

class ImageSourceClickListener implements
		DialogInterface.OnClickListener {

	final HeadEditClickListener listener;

	ImageSourceClickListener(HeadEditClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		listener.activity.clearTempFiles();
		UserCenterActivity.tempPicPath = FileUtils.pathForfile(UserCenterActivity.tempPicPath, ".png", "");
		// Only item index 1 takes the camera branch; any other index opens the album picker.
		if (whichButton == 1) {
			// 相机
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 设置获取相机的路径
			UserCenterActivity.tempPicFile = new File(UserCenterActivity.tempPicPath);
			// Only below KitKat does the camera get tempPicFile as its output location; from
			// KitKat on, the intent carries no EXTRA_OUTPUT.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(UserCenterActivity.tempPicFile));
			}
			listener.activity.startActivityForResult(cameraIntent, listener.activity.cameraRequest);
		} else {
			// 本地相册
			Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
			// CATEGORY_OPENABLE limits the picker to items that can be opened as a stream.
			albumIntent.addCategory(Intent.CATEGORY_OPENABLE);
			// intent类型
			albumIntent.setType("image/*");
			listener.activity.startActivityForResult(albumIntent, listener.activity.albumRequest);
		}
	}

}
