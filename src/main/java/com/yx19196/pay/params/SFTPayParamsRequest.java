/*
 * Posts the order to the "sftpay" endpoint, then performPay parses the reply as SFTPayParamsBean
 * and starts payment on state "1" or reports the error.
 */
package com.yx19196.pay.params;

import android.content.Context;

import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.pay.PayInfoWrapper;

/**
 * 盛付通：服务器生成订单参数后调起盛付通
 */
public class SFTPayParamsRequest extends PayParamsRequest {

	public SFTPayParamsRequest(Context context, PayInfoWrapper payInfo) {
		super(context, payInfo);
	}

	@Override
	public void getPayParams() {
		requestPayParams("sftpay");
	}

	@Override
	protected void onPayParams(HttpPostResultVo result) {
		performPay(result, SFTPayParamsBean.class);
	}
}
