package com.daltabex.photo.util;

import java.util.ArrayList;

/**
 * 发帖时选中的图片。
 */
public class PhotoSelection {
	public static final ArrayList<ImageItem> selectedItems = new ArrayList<ImageItem>();
	/**
	 * Kept apart from selectedItems; it does not follow its size by itself.
	 */
	public static int selectedCount;
}
