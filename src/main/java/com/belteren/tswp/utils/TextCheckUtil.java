/*
 * Regex checks on user input; Pattern.matches requires the whole string to match.
 */
package com.belteren.tswp.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class TextCheckUtil {

	/**
	 * 大陆手机号：1开头，第二位3-9，共11位数字
	 */
	public static boolean isChinaPhoneLegal(String str) {
		return Pattern.matches("^1[3-9]\\d{9}$", str);
	}

	/**
	 * 手机号校验，与 isChinaPhoneLegal 相同
	 */
	public static boolean isMobile(String str) {
		return isChinaPhoneLegal(str);
	}

	/**
	 * 邮箱格式：名称@域名.后缀
	 */
	public static boolean isEmail(String str) {
		return Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", str);
	}

	/**
	 * 密码须同时包含数字和字母
	 */
	public static boolean isRPsd(String str) {
		// Two lookaheads: "abc123" passes, "abcdef" and "123456" fail, and other characters are
		// allowed.
		return Pattern.matches("^(?=.*\\d)(?=.*[a-zA-Z]).+$", str);
	}
}
