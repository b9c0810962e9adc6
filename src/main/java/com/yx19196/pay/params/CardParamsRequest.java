package com.yx19196.pay.params;

import android.content.Context;

import com.yx19196.base.Constant.ERROR_TYPE;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.pay.PayInfoWrapper;
import com.yx19196.pay.PayResponseManager;
import com.yx19196.pay.response.PayResponseBean;

/**
 * 卡支付：服务器返回支付页面（html），由 YxPayDialog 在网页中打开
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
		if (result.getResultCode() == 66560) {
			PayResponseBean response = getResponseBean();
			response.setPayResult(result.getResultContent());
			new PayResponseManager(mContext, response).doPayResponse();
		} else {
			// 失败不经过 PayResponseManager（卡支付处理会把任何结果当作页面打开）；网络错误只提示，不回调 onPaymentFinished
			mPayInfo.getPayUICallback().onPayResponse(
					getErrorBean(ERROR_TYPE.NET_WORK_ERROR, result.getResultContent()));
		}
	}
}
