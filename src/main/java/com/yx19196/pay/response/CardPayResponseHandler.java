/*
 * Handles card payment results by treating every state other than SUCCESS, including an unset one,
 * as CHECKING, then reports through the same callback sequence as the other handlers.
 */
package com.yx19196.pay.response;

import android.content.Context;

import com.yx19196.base.Constant.ERROR_TYPE;
import com.yx19196.pay.response.PayResponseBean.PAY_RESULT_STATE;

public class CardPayResponseHandler extends PayResponseHandler {

	public CardPayResponseHandler(Context context, PayResponseBean payResonse) {
		super(context, payResonse);
	}

	@Override
	public void doPayResponse() {
		initResponseStatus(mPayResponse);
		String resultJson=getReponseJson(mPayResponse);
		mPayResponse.getPayUICallback().onPayResponse(mPayResponse);
		// Since the status step only leaves SUCCESS or CHECKING, this test always passes and the
		// payment callback always fires.
		if(!(mPayResponse.getPayResultState()==PAY_RESULT_STATE.ERROR&&mPayResponse.getErrorType()==ERROR_TYPE.NET_WORK_ERROR)){
			mPayResponse.getPaymentCallback().onPaymentFinished(resultJson);
		}
	}
	
	@Override
	protected void initResponseStatus(PayResponseBean response) {
		if(response.getPayResultState()!=PAY_RESULT_STATE.SUCCESS){
			response.setPayResultState(PAY_RESULT_STATE.CHECKING);
		}		
	}
}
