/*
 * Shared mutable state passed between pages through static fields instead of intents; pages add
 * themselves to allactivity (as AddweizhangActivity does in onCreate) so clearActivity can finish
 * them all at once.
 */
package com.daltabex.common;

import android.app.Activity;

import com.daltabex.instructions.model.UserCar;
import com.daltabex.photo.util.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局变量。
 */
public class OverAllVariable {
	/** 打开过的页面 */
	public static List<Activity> allactivity = new ArrayList<Activity>();
	public static List<Activity> homeactivity = new ArrayList<Activity>();
	/** 未读消息数 */
	public static int mesbacknum;
	/** 正在查看违章的车辆 */
	public static UserCar usercarwz;
	/** 违章查询的车辆列表 */
	public static List<UserCar> wzclist;
	/** 发帖页面的草稿 */
	public static String Commit_message;
	/** 发帖时选中的图片 */
	public static ArrayList<ImageItem> listd = new ArrayList<ImageItem>();

	/** 关闭所有打开过的页面 */
	public static void clearActivity() {
		for (Activity activity : allactivity) {
			activity.finish();
		}
		// Cleared after the loop rather than inside it, so the list is not modified while being
		// iterated and finished pages are no longer referenced.
		allactivity.clear();
	}
}
