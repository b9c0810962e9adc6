/*
 * Keeps LBPayParamsRequest's response handling unchanged and only switches the endpoint to
 * "lbzspay".
 */
package com.yx19196.pay.params;

import android.content.Context;

import com.yx19196.pay.PayInfoWrapper;

/**
 * 龙币赠送支付，处理同龙币支付
 */
public class LBZSPayParamsRequest extends LBPayParamsRequest {

	public LBZSPayParamsRequest(Context context, PayInfoWrapper payInfo) {
		super(context, payInfo);
	}

	@Override
	public void getPayParams() {
		requestPayParams("lbzspay");
	}
}
