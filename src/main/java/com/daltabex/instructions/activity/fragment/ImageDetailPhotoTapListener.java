/*
 * Closes the full-screen image activity on a single tap on the zoomable photo; the tap coordinates
 * are ignored.
 */
package com.daltabex.instructions.activity.fragment;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 轻点可缩放的图片：关闭全屏查看。
 */
class ImageDetailPhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
	final ImageDetailFragment fragment;

	ImageDetailPhotoTapListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		fragment.getActivity().finish();
	}
}
