/*
 * Turns the raw Alipay result text into a PAY_RESULT_STATE, builds the standard result JSON from
 * it, and notifies the callbacks.
 */
package com.yx19196.pay.response;

import android.content.Context;

import com.yx19196.base.Constant.ERROR_TYPE;
import com.yx19196.base.Constant.PAY_TYPE;
import com.yx19196.pay.response.PayResponseBean.PAY_RESULT_STATE;

public class AliPayResponseHandler extends PayResponseHandler {

	public AliPayResponseHandler(Context context, PayResponseBean payResonse) {
		super(context, payResonse);
	}

	@Override
	public void doPayResponse() {
		// The state must be set before getReponseJson, which switches on it.
		initResponseStatus(mPayResponse);
		String resultJson=getReponseJson(mPayResponse);
		mPayResponse.getPayUICallback().onPayResponse(mPayResponse);
		// The UI callback always hears the result; the payment callback is skipped only for an
		// ERROR whose error type is NET_WORK_ERROR.
		if(!(mPayResponse.getPayResultState()==PAY_RESULT_STATE.ERROR&&mPayResponse.getErrorType()==ERROR_TYPE.NET_WORK_ERROR)){
			mPayResponse.getPaymentCallback().onPaymentFinished(resultJson);
		}
	}
	
	@Override
	protected void initResponseStatus(PayResponseBean response) {
		if(response.getPayResultState()==PAY_RESULT_STATE.SUCCESS){
			return;
		}
		String payResult=(String) response.getPayResult();
		String resultStatus="";
		mPayResponse.setPaymethod(PAY_TYPE.ALIPAY);
		mPayResponse.setPaymentCallback(mPayResponse.getPaymentCallback());
		mPayResponse.setPayUICallback(mPayResponse.getPayUICallback());
		try {
			// For "resultStatus={9000};memo={}" the segment resultStatus={9000} yields 9000; if
			// several segments match, the last one wins.
			String result[] = payResult.split(";");
			for (String r : result) {
				if (r.startsWith("resultStatus")) {
					resultStatus = gatValue(r, "resultStatus");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 6001 maps to CANCLE, 9000 to SUCCESS and 8000 to CHECKING. Anything else becomes ERROR,
		// including the empty string left when no segment matched or parsing threw.
		if (resultStatus != null) {
			if (resultStatus.trim().equals("6001")) {
				mPayResponse.setPayResultState(PAY_RESULT_STATE.CANCLE);
			} else if (resultStatus.trim().equals("9000")) {
				mPayResponse.setPayResultState(PAY_RESULT_STATE.SUCCESS);
			} else if (resultStatus.trim().equals("8000")) {
				mPayResponse.setPayResultState(PAY_RESULT_STATE.CHECKING);
			} else {
				mPayResponse.setPayResultState(PAY_RESULT_STATE.ERROR);
			}
		} 
	}

	/**
	 * Returns the text between key={ and the first } in content. If there is no }, substring
	 * throws, and the caller's catch absorbs it.
	 */
	private String gatValue(String content, String key) {
		String prefix = key + "={";
		return content.substring(content.indexOf(prefix) + prefix.length(),
				content.indexOf("}"));
	}

}
