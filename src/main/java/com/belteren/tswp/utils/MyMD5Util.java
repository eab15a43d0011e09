/*
 * Returns the lowercase 32-character hex MD5 of a string's default-charset bytes, or an empty
 * string for null or empty input or if MD5 is unavailable.
 */
package com.belteren.tswp.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MyMD5Util {

	/**
	 * 对一个文本字符串进行MD5值计算
	 */
	public static String md5(String s) {
		if (TextUtils.isEmpty(s)) {
			return "";
		}
		MessageDigest algorithm = null;
		String digest = "";
		try {
			algorithm = MessageDigest.getInstance("MD5");
			byte[] input = algorithm.digest(s.getBytes());
			String buff = "";
			for (byte aByte : input) {
				// Masking gives a value from 0 to 255, so byte -1 becomes ff; values below 16 get
				// a leading zero.
				int value = aByte & 0xff;
				String hex = Integer.toHexString(value);
				if (hex.length() != 2) {
					hex = "0" + hex;
				}
				buff += hex;
			}
			 digest = buff;

		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
			
		}
		return digest;
	}
}
