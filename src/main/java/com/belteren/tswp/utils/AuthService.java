/*
 * Fetches an access token by posting client credentials as form parameters to the token endpoint
 * under ApkConstant.BASE_PATH.
 */
package com.belteren.tswp.utils;

import com.alibaba.fastjson.JSON;
import com.belteren.net.HttpServerUtil;

import java.util.HashMap;

/**
 * 获取接口访问令牌（OAuth2 client_credentials）
 */
public class AuthService {

	public static final String AUTH_URL = ApkConstant.BASE_PATH + "/api/oauth/token";
	public static final String CLIENT_ID = "YOUR_API_KEY";
	public static final String CLIENT_SECRET = "YOUR_SECRET_KEY";

	/**
	 * 提交应用key/secret，返回应答中的 access_token；网络错误或应答不是JSON时抛出异常
	 */
	public static String getAuth() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("grant_type", "client_credentials");
		params.put("client_id", CLIENT_ID);
		params.put("client_secret", CLIENT_SECRET);
		// If the reply parses but has no access_token, getString returns null rather than
		// throwing.
		return JSON.parseObject(HttpServerUtil.sendDataPost(AUTH_URL, params)).getString("access_token");
	}
}
