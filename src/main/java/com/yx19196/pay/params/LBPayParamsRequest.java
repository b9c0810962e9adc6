/*
 * Posts the order to the "lbpay" endpoint, and every outcome ends in PayResponseManager: with code
 * 66560 the raw body becomes the pay result, and a parsed state of "0" adds a server error type
 * with the server's errcMsg; any other code becomes a network error bean.
 */
package com.yx19196.pay.params;

import android.content.Context;

import com.google.gson.Gson;
import com.yx19196.base.Constant.ERROR_TYPE;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.pay.PayInfoWrapper;
import com.yx19196.pay.PayResponseManager;
import com.yx19196.pay.response.PayResponseBean;

/**
 * 龙币支付：服务器直接扣款，返回 state "1" 成功，"0" 失败
 */
public class LBPayParamsRequest extends PayParamsRequest {

	public LBPayParamsRequest(Context context, PayInfoWrapper payInfo) {
		super(context, payInfo);
	}

	@Override
	public void getPayParams() {
		requestPayParams("lbpay");
	}

	@Override
	protected void onPayParams(HttpPostResultVo result) {
		PayResponseBean response;
		if (result.getResultCode() == 66560) {
			response = getResponseBean();
			response.setPayResult(result.getResultContent());
			// A parse failure is only logged, and params stays null, so the body is passed on
			// without an error type.
			PayParamsBean params = null;
			try {
				params = new Gson().fromJson(result.getResultContent(), PayParamsBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 失败时显示服务器的提示
			if (params != null && "0".equals(params.getState())) {
				response.setErrorType(ERROR_TYPE.SERVER_ERROR);
				response.setErrorMsg(params.getErrcMsg());
			}
		} else {
			response = getErrorBean(ERROR_TYPE.NET_WORK_ERROR, result.getResultContent());
		}
		new PayResponseManager(mContext, response).doPayResponse();
	}
}
