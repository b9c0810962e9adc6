/*
 * Maps the SFT status text held in the bean's pay result to a PAY_RESULT_STATE, builds the result
 * JSON and notifies the UI callback. It also notifies the payment callback unless the outcome is a
 * network ERROR.
 */
package com.yx19196.pay.response;

import android.content.Context;
import android.text.TextUtils;

import com.shengpay.smc.enums.TransStatus;
import com.yx19196.base.Constant.ERROR_TYPE;
import com.yx19196.pay.response.PayResponseBean.PAY_RESULT_STATE;

public class SFTPayResponseHandler extends PayResponseHandler {

	public SFTPayResponseHandler(Context context, PayResponseBean payResonse) {
		super(context, payResonse);
	}

	@Override
	public void doPayResponse() {
		initResponseStatus(mPayResponse);
		String resultJson=getReponseJson(mPayResponse);
		mPayResponse.getPayUICallback().onPayResponse(mPayResponse);
		if(!(mPayResponse.getPayResultState()==PAY_RESULT_STATE.ERROR&&mPayResponse.getErrorType()==ERROR_TYPE.NET_WORK_ERROR)){
			mPayResponse.getPaymentCallback().onPaymentFinished(resultJson);
		}
	}

	@Override
	protected void initResponseStatus(PayResponseBean response) {
		// A state already marked SUCCESS is kept without looking at the result text.
		if(response.getPayResultState()==PAY_RESULT_STATE.SUCCESS){
			return;
		}
		String payResult=(String) response.getPayResult();
		if(TextUtils.isEmpty(payResult)){
			mPayResponse.setPayResultState(PAY_RESULT_STATE.ERROR);
			return;
		}
		// isFailed is tested before isSuccess, so text that both accept becomes ERROR; text that
		// neither accepts becomes CANCLE.
		if(TransStatus.isFailed(payResult)){
			mPayResponse.setPayResultState(PAY_RESULT_STATE.ERROR);
		} else if (TransStatus.isSuccess(payResult)) {
			mPayResponse.setPayResultState(PAY_RESULT_STATE.SUCCESS);
		} else {
			mPayResponse.setPayResultState(PAY_RESULT_STATE.CANCLE);
		}
	}

}
