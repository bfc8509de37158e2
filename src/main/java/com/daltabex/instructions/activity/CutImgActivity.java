/*
 * Shows the image stored at tempPath in a crop view locked to a 1:1 ratio. The done listener gets
 * the crop view and the launching intent and does the cropping, and saveCroppedImage overwrites
 * tempPath with the result.
 */
package com.daltabex.instructions.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DisplayUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.edmodo.cropper.CropImageView;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪新头像（正方形），裁好后存回原来的文件（tempPath）。
 */
public class CutImgActivity extends BaseActivity {
	Bitmap croppedBitmap;
	private String tempPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_page_cut_img);
		OverAllVariable.allactivity.add(this);
		tempPath = getIntent().getStringExtra("tempPath");
		((TextView) findViewById(R.id.page_title_text)).setText(R.string.ins_label_head_edit);
		CropImageView cropView = (CropImageView) findViewById(R.id.crop_image);
		cropView.setFixedAspectRatio(true);
		cropView.setAspectRatio(1, 1);
		// The bitmap is loaded through DisplayUtils with the window manager, not read directly
		// from the file.
		cropView.setImageBitmap(DisplayUtils.getBitMap(tempPath, getWindowManager()));
		findViewById(R.id.page_title_back).setOnClickListener(new CropCancelClickListener(this));
		TextView doneButton = (TextView) findViewById(R.id.page_title_button);
		doneButton.setText(R.string.ins_button_ok);
		doneButton.setVisibility(View.VISIBLE);
		doneButton.setOnClickListener(new CropDoneClickListener(this, cropView, getIntent()));
	}

	/** 裁好的图片存为 PNG，覆盖原来的文件 */
	void saveCroppedImage(Bitmap bitmap) throws IOException {
		FileOutputStream out = new FileOutputStream(tempPath);
		try {
			// PNG is lossless, so the quality value of 100 has no effect; the finally block closes
			// the stream even if compress throws.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
