package com.daltabex.photo.util;

import java.util.ArrayList;

/**
 * 发帖时选中的图片；各页面用的几个名字是同一个列表。
 */
public class PhotoSelection {
	public static final ArrayList<ImageItem> selectedItems = new ArrayList<ImageItem>();
	public static final ArrayList<ImageItem> selectedImages = selectedItems;
	public static final ArrayList<ImageItem> selectedPhotos = selectedItems;
	public static final ArrayList<ImageItem> selectedBitmaps = selectedItems;
	public static int selectedCount;
}
