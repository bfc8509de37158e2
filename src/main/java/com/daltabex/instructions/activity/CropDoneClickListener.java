/*
 * Done button of the crop screen. It takes the cropped bitmap from the CropImageView, stores it on
 * CutImgActivity, saves it and returns resultIntent as RESULT_OK.
 */
package com.daltabex.instructions.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.edmodo.cropper.CropImageView;

class CropDoneClickListener implements View.OnClickListener {
	private final CropImageView cropView;
	private final Intent resultIntent;
	private final CutImgActivity activity;

	CropDoneClickListener(CutImgActivity activity, CropImageView cropView,
			Intent resultIntent) {
		this.activity = activity;
		this.cropView = cropView;
		this.resultIntent = resultIntent;
	}

	@Override
	public void onClick(View v) {
		activity.croppedBitmap = cropView.getCroppedImage();
		try {
			// If saving throws, the stack trace is printed and the activity stays open with no
			// result set.
			activity.saveCroppedImage(activity.croppedBitmap);
			activity.setResult(Activity.RESULT_OK, resultIntent);
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
