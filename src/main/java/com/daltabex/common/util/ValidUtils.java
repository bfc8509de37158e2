package com.daltabex.common.util;

import java.util.regex.Pattern;

/**
 * 输入校验。
 */
public class ValidUtils {

	/** value 是否整个符合 regex */
	public static boolean test(String value, String regex) {
		return value != null && Pattern.matches(regex, value);
	}

	/** 手机号：1 开头的 11 位数字 */
	public static boolean testMobile(String mobile) {
		// The second digit must be 3 to 9, followed by nine more digits.
		return test(mobile, "^1[3-9]\\d{9}$");
	}
}
