// Stand-in for the Shengpay SDK's TransStatus (com.shengpay.smc), written for this project: reads the returnValue of HybridClientActivity.
package com.shengpay.smc.enums;

public enum TransStatus {
	SUCCESS, FAILED, UNPAID;

	public static boolean isSuccess(String returnValue) {
		return SUCCESS.name().equals(returnValue);
	}

	public static boolean isFailed(String returnValue) {
		return FAILED.name().equals(returnValue);
	}
}
