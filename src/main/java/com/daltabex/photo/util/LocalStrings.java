package com.daltabex.photo.util;

import android.content.Context;

import com.daltabex.instructions.base.BaseApplication;

/**
 * 按名字找应用的资源。
 */
public class LocalStrings {

	private static int get(String name, String type) {
		Context context = BaseApplication.getInstance();
		// Returns 0 when no resource has that name and type.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getId(String name) {
		return get(name, "id");
	}

	public static int getLayoutId(String name) {
		return get(name, "layout");
	}

	public static int getDrawableId(String name) {
		return get(name, "drawable");
	}

	public static String getString(String name) {
		// A missing name gives id 0, and getString then throws Resources.NotFoundException.
		return BaseApplication.getInstance().getString(get(name, "string"));
	}
}
