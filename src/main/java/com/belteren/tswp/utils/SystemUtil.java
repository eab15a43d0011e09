/*
 * Static device and formatting helpers: phone masking, local IPv4 lookup and screen metrics.
 */
package com.belteren.tswp.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 设备信息工具
 */
public class SystemUtil {

	/**
	 * 手机号中间四位显示为*，如 13812345678 → 138****5678；null 返回空串，不足11位原样返回
	 */
	public static String HiddenPhoneNum(String phone) {
		if (phone == null) {
			return "";
		}
		if (phone.length() < 11) {
			return phone;
		}
		// Keeps the first three and last four characters, so a longer input also has everything
		// between them replaced by four asterisks.
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	/**
	 * 本机IPv4地址（第一个非回环网卡地址），取不到时返回null
	 */
	public static String getIPAddress(Context context) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
					// A four-byte address is IPv4, so IPv6 entries are skipped; the first match in
					// interface enumeration order wins.
					if (!addr.isLoopbackAddress() && addr.getAddress().length == 4) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 屏幕尺寸（像素）：type 为1返回高度，否则返回宽度
	 */
	public static int getScreenWidthHight(Context context, int type) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The pixels follow the current display, so width and height swap when the orientation
		// changes.
		return type == 1 ? dm.heightPixels : dm.widthPixels;
	}

	/**
	 * 状态栏高度（像素）
	 */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the system has no such resource, which gives a height of 0.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
