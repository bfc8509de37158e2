/*
 * Shows the progress bar while a large image loads and hides it when loading finishes or fails.
 * After a successful load it refreshes the zoom attacher so that zooming uses the new bitmap.
 */
package com.daltabex.instructions.activity.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.daltabex.instructions.activity.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 加载大图时显示进度，加载完后让缩放跟上新图。
 */
class ImageDetailLoadingListener extends SimpleImageLoadingListener {
	final ImageDetailFragment fragment;

	ImageDetailLoadingListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		fragment.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		fragment.progressBar.setVisibility(View.GONE);
		// getActivity() returns null once the fragment is detached; the check stops the toast from
		// running without a context.
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), R.string.ins_tips_load_image_err, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		fragment.progressBar.setVisibility(View.GONE);
		// Without this call the attacher keeps the size of the placeholder, and zooming and
		// fitting go wrong for the loaded bitmap.
		fragment.attacher.update();
	}
}
