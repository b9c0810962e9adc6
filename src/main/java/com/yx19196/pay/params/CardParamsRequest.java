/*
 * Posts the order to the "cardpay" endpoint and sorts the main-thread reply three ways: a 66560
 * body that isn't JSON goes to PayResponseManager as the pay result, a 66560 JSON body is read as
 * a refusal and sent straight to both callbacks, and any other code only notifies the UI callback.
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
 * 卡支付：服务器返回支付页面（html），由 YxPayDialog 在网页中打开；拒绝时返回 JSON（state "0"、errcMsg）
 */
public class CardParamsRequest extends PayParamsRequest {

	public CardParamsRequest(Context context, PayInfoWrapper payInfo) {
		super(context, payInfo);
	}

	@Override
	public void getPayParams() {
		requestPayParams("cardpay");
	}

	@Override
	protected void onPayParams(HttpPostResultVo result) {
		// The first character decides the case, so a page body must not begin with "{", while a
		// refusal such as {"state":"0","errcMsg":"x"} always does.
		if (result.getResultCode() == 66560 && !result.getResultContent().startsWith("{")) {
			PayResponseBean response = getResponseBean();
			response.setPayResult(result.getResultContent());
			new PayResponseManager(mContext, response).doPayResponse();
		} else if (result.getResultCode() == 66560) {
			// 服务器拒绝：同样不经过 PayResponseManager，提示服务器的原因并回调支付失败
			PayParamsBean refusal = new Gson().fromJson(result.getResultContent(), PayParamsBean.class);
			mPayInfo.getPayUICallback().onPayResponse(getErrorBean(ERROR_TYPE.SERVER_ERROR, refusal.getErrcMsg()));
			// The payment callback gets a fixed JSON with err_code "0" and empty content, not the
			// server's errcMsg.
			mPayInfo.getPaymentCallback().onPaymentFinished("{\"err_code\":\"0\",\"err_msg\":\"支付失败\",\"content\":\"\"}");
		} else {
			// 失败不经过 PayResponseManager（卡支付处理会把任何结果当作页面打开）；网络错误只提示，不回调 onPaymentFinished
			mPayInfo.getPayUICallback().onPayResponse(
					getErrorBean(ERROR_TYPE.NET_WORK_ERROR, result.getResultContent()));
		}
	}
}
