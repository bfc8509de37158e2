package com.daltabex.photo.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图片时打开的页面，选完后一起关闭。
 */
public class ActivityStack {
	/**
	 * Static, so the activities stay referenced until they are removed from the list.
	 */
	public static List<Activity> activities = new ArrayList<Activity>();
}
