/*
 * Returns the current time as whole seconds since 1970, cast to int, for the caller to keep.
 */
package com.daltabex.common.util;

/**
 * 点击工具。
 */
public class ListenerUtils {

	/** 记下这次点击的时间（秒），由调用者保存 */
	public static int clickTime(int lastClickTime) {
		return (int) (System.currentTimeMillis() / 1000);
	}
}
