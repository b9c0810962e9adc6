/*
 * Parses a JSON pay result with Gson into a PayParamsBean and maps its state string to a
 * PAY_RESULT_STATE, then builds the result JSON and notifies the callbacks.
 */
package com.yx19196.pay.response;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.yx19196.base.Constant.ERROR_TYPE;
import com.yx19196.pay.params.PayParamsBean;
import com.yx19196.pay.response.PayResponseBean.PAY_RESULT_STATE;

public class LBPayResponseHandler extends PayResponseHandler {

	public LBPayResponseHandler(Context context, PayResponseBean payResonse) {
		super(context, payResonse);
	}

	@Override
	public void doPayResponse() {
		initResponseStatus(mPayResponse);
		String resultJson = getReponseJson(mPayResponse);
		mPayResponse.getPayUICallback().onPayResponse(mPayResponse);
		if (!(mPayResponse.getPayResultState() == PAY_RESULT_STATE.ERROR && mPayResponse
				.getErrorType() == ERROR_TYPE.NET_WORK_ERROR)) {
			mPayResponse.getPaymentCallback().onPaymentFinished(resultJson);
		}
	}

	@Override
	protected void initResponseStatus(PayResponseBean response) {
		String payResult = (String) response.getPayResult();
		// An empty or null result leaves whatever state the bean already carried.
		if (TextUtils.isEmpty(payResult)) {
			return;
		}
		PayParamsBean params = null;
		try {
			Gson gson = new Gson();
			// A parse failure leaves params null and, like a missing state, is treated as ERROR.
			params = gson.fromJson(payResult, PayParamsBean.class);
		} catch (Exception e) {
		}
		// Unlike the Alipay and SFT handlers, this one does not keep an earlier SUCCESS: a parsed
		// state replaces it. After trimming, "1" gives SUCCESS, "0" gives ERROR, and any other
		// value, e.g. "2", gives CANCLE.
		if (params != null && params.getState() != null) {
			String state=params.getState();
			if (state.trim().equals("1")) {
				response.setPayResultState(PAY_RESULT_STATE.SUCCESS);
			} else if (state.trim().equals("0")) {
				response.setPayResultState(PAY_RESULT_STATE.ERROR);
			} else {
				response.setPayResultState(PAY_RESULT_STATE.CANCLE);
			}
		} else {
			response.setPayResultState(PAY_RESULT_STATE.ERROR);
		}
	}
}
