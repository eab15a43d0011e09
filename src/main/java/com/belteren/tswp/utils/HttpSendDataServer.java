/*
 * Static REST helpers that build request addresses and pass them to the inherited HttpServerUtil
 * senders.
 */
package com.belteren.tswp.utils;

import android.content.Context;

import com.belteren.net.HttpServerUtil;

import java.util.LinkedList;

/**
 * REST请求（sendRestData 等继承自 HttpServerUtil），地址相对 ApkConstant.BASE_PATH
 */
public class HttpSendDataServer extends HttpServerUtil {

	/**
	 * GET BASE_PATH/relPath/param，返回JSON文本；无应答或网络错误返回null
	 */
	public static String getOne(Context context, String relPath, String param) {
		// Adds a slash only when relPath lacks one: "user" or "user/" with param "5" both give
		// BASE_PATH/user/5.
		String url = ApkConstant.BASE_PATH + "/" + relPath + (relPath.endsWith("/") ? "" : "/") + param;
		String result = sendDataByGET(url);
		return "".equals(result) || "ERROR1".equals(result) ? null : result;
	}

	/**
	 * 访问统计：GET SERVER_URL_SYSTEM_USER_VISIT/userID/ip，应答含 "ok" 或 "error"
	 */
	public static String AddVisiterTj(Context context, String userID, String ip) {
		LinkedList<String> list = new LinkedList<String>();
		// userID goes before ip, and the list order sets the order of the path segments.
		list.add(userID);
		list.add(ip);
		return sendRestData(ApkConstant.SERVER_URL_SYSTEM_USER_VISIT, list);
	}
}
