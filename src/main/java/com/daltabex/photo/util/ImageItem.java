package com.daltabex.photo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 相册中的一张图片。
 */
public class ImageItem {
	private String imagePath;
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

	/** 图片的缩略位图，第一次用时从文件解码 */
	public Bitmap getImage() {
		if (image == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 4;
			image = BitmapFactory.decodeFile(imagePath, options);
		}
		return image;
	}
}
