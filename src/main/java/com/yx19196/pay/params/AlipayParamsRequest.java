/*
 * Requests signed order parameters from the "alipay" endpoint on a worker thread; the main-thread
 * result then goes to performPay, which parses it as AliPayParamsBean and either starts payment or
 * reports the error.
 */
package com.yx19196.pay.params;

import android.content.Context;

import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.pay.PayInfoWrapper;

/**
 * 支付宝：服务器签好订单后调起支付宝
 */
public class AlipayParamsRequest extends PayParamsRequest {

	public AlipayParamsRequest(Context context, PayInfoWrapper payInfo) {
		super(context, payInfo);
	}

	@Override
	public void getPayParams() {
		requestPayParams("alipay");
	}

	@Override
	protected void onPayParams(HttpPostResultVo result) {
		performPay(result, AliPayParamsBean.class);
	}
}
