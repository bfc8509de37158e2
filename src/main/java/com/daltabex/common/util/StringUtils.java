/*
 * String helpers: an emptiness test that treats null as empty, and joining array items by their
 * string forms.
 */
package com.daltabex.common.util;

/**
 * 字符串工具。
 */
public class StringUtils {

	/** null 或空串 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** 依次连接，不加分隔 */
	public static String join(Object[] items) {
		return join(items, "");
	}

	/** 以 separator 连接 */
	public static String join(Object[] items, String separator) {
		StringBuilder sb = new StringBuilder();
		// items must not be null; an empty array gives "" and null items append "null".
		for (int i = 0; i < items.length; i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(items[i]);
		}
		return sb.toString();
	}
}
