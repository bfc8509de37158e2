/*
 * Cancel button of the crop screen: finishes CutImgActivity without setting a result, so no
 * cropped image is returned.
 */
package com.daltabex.instructions.activity;

import android.view.View;

class CropCancelClickListener implements View.OnClickListener {
	private final CutImgActivity activity;

	CropCancelClickListener(CutImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
