/*
 * Formats times for display, either as text relative to now or with a SimpleDateFormat pattern in
 * the default locale and time zone.
 */
package com.daltabex.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间的显示。
 */
public class DateUtils {

	/**
	 * 按距今多久显示时间：一分钟内为“刚刚”，一小时内为“n分钟前”，一天内为“n小时前”，更早显示日期。
	 * @param minutes 自 1970 年起的分钟数
	 */
	public static String toAutoString(int minutes) {
		// Both sides are in whole minutes: 150 minutes ago gives 150 / 60 = "2小时前", and a future
		// time gives a negative diff and "刚刚".
		long diff = System.currentTimeMillis() / 60000 - minutes;
		if (diff < 1) {
			return "刚刚";
		}
		if (diff < 60) {
			return diff + "分钟前";
		}
		if (diff < 24 * 60) {
			return diff / 60 + "小时前";
		}
		// The long factor avoids int overflow.
		return getTypeTimeTwo("yyyy-MM-dd", minutes * 60000L);
	}

	/** 按 pattern 显示时间 */
	public static String getTypeTimeTwo(String pattern, long millis) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}
}
