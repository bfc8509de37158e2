/*
 * Loads images into ImageViews through the shared ImageLoader, which must already be initialised,
 * with placeholder, failure and empty-url images and memory and disk caching. It also decodes
 * local files into Bitmaps, optionally downsampled against the screen width. getPath turns a
 * gallery Uri into a file path.
 */
package com.daltabex.common.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 图片的显示（universal-image-loader）与解码。
 */
public class DisplayUtils {

	public static void showImage(ImageView view, String url) {
		showImage(view, url, 0, 0);
	}

	public static void showImage(ImageView view, String url, int size) {
		showImage(view, url, size, 0);
	}

	/**
	 * 显示网络或本机（file://）的图片；url 为空或加载失败时显示 defaultRes。
	 * @param size 解码的目标边长（像素），0 时按视图大小
	 */
	public static void showImage(ImageView view, String url, int size, int defaultRes) {
		// A new options object is built on every call; caching lets a repeated url load again
		// without being refetched.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes)
				.showImageOnFail(defaultRes).cacheInMemory(true).cacheOnDisk(true).build();
		// The target is a square of size pixels, or null so the loader sizes by the view.
		ImageLoader.getInstance().displayImage(url, new ImageViewAware(view), options,
				size > 0 ? new ImageSize(size, size) : null, null, null);
	}

	public static Bitmap getBitMap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/** 解码并缩小到不宽于屏幕 */
	public static Bitmap getBitMap(String path, WindowManager windowManager) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only reads the dimensions into outWidth and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		options.inSampleSize = 1;
		// Doubles the sample size while the next halving would still be at least the screen width:
		// width 4000 on a 1080 screen goes 1 to 2, then stops because 4000 / 4 = 1000 < 1080, so
		// the result is 2000 wide.
		while (options.outWidth / (options.inSampleSize * 2) >= screenWidth) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/** 相册返回的图片地址在本机上的路径 */
	public static String getPath(Context context, Uri uri) {
		// file Uris already carry the path; other Uris are looked up in the provider's DATA
		// column.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// Gives null when the query returns no rows; the cursor is closed either way.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
