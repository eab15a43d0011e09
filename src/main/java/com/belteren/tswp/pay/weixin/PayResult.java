/*
 * Copies the resultStatus and result entries out of the raw map. A null map leaves both getters
 * returning null.
 */
package com.belteren.tswp.pay.weixin;

import java.util.Map;

/**
 * 支付宝 payV2 的同步返回：resultStatus（9000 为支付成功）与 result。
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(Map<String, String> rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
