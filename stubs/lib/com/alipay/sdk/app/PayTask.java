// Stand-in for Alipay's PayTask (com.alipay.sdk.app), written for this project: answers at once, nothing is paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	// 测试可改的结果码，默认6001（用户取消）
	private static volatile String sResultStatus = "6001";
	private static volatile String sLastOrderInfo;

	/**
	 * Ignores the activity, which Alipay's PayTask uses to open its payment screens.
	 */
	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		sLastOrderInfo = orderInfo;
		String memo = "6001".equals(sResultStatus) ? "用户取消" : "";
		return "resultStatus={" + sResultStatus + "};memo={" + memo + "};result={}";
	}

	public static void setResultStatus(String resultStatus) {
		sResultStatus = resultStatus;
	}

	public static String getLastOrderInfo() {
		return sLastOrderInfo;
	}
}
