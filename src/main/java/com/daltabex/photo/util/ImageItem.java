package com.daltabex.photo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 相册中的一张图片。
 */
public class ImageItem {
	private String imagePath;
	/**
	 * Stored only; getImage does not rotate the bitmap.
	 */
	private int rotation;
	private Bitmap image;

	public ImageItem(String imagePath, int rotation) {
		this.imagePath = imagePath;
		this.rotation = rotation;
	}

	public String getImagePath() {
		return imagePath;
	}

	public int getRotation() {
		return rotation;
	}

	/** 图片的位图（边长缩到 800 以内），第一次用时从文件解码 */
	public Bitmap getImage() {
		if (image == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the size, without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, options);
			options.inSampleSize = 1;
			// The sample size doubles until the longer side fits: 4000×3000 goes 4000, 2000, 1000,
			// 500, so the size is 8.
			while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 800) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			// If decoding fails this is null, and the next call tries again.
			image = BitmapFactory.decodeFile(imagePath, options);
		}
		return image;
	}
}
