package com.daltabex.photo.util;

import java.util.ArrayList;

/**
 * 相册中的一个文件夹。
 */
public class ImageBucket {
	public String bucketName;
	/**
	 * Starts empty and is never null.
	 */
	public ArrayList<ImageItem> imageList = new ArrayList<ImageItem>();
}
