/*
 * Closes the full-screen image activity when the image or the area around it is tapped.
 */
package com.daltabex.instructions.activity.fragment;

import android.view.View;

/**
 * 点击图片或它周围：关闭全屏查看。
 */
class ImageDetailImageClickListener implements View.OnClickListener {
	final ImageDetailFragment fragment;

	ImageDetailImageClickListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
