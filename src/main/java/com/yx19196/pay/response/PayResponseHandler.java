/*
 * Base for per-method result handlers. Each subclass's doPayResponse calls initResponseStatus to
 * settle the state, then getReponseJson to build the reply, then the callbacks.
 */
package com.yx19196.pay.response;

import android.content.Context;

import com.yx19196.pay.response.PayResponseBean.PAY_RESULT_STATE;

public abstract class PayResponseHandler {
	protected PayResponseBean mPayResponse;
	protected Context mContext;
	public PayResponseHandler(Context context,PayResponseBean payResonse){
		mPayResponse=payResonse;
		mContext=context;
	}
	public abstract void doPayResponse();
	protected abstract void initResponseStatus(PayResponseBean response);
	/**
	 * Builds a fixed-shape JSON string from the state alone and stores it on the response.
	 * SUCCESS, for example, gives {"err_code":"1","err_msg":"支付成功","content":""}. content is
	 * always empty, and a null state throws NullPointerException at the switch.
	 */
	protected String getReponseJson(PayResponseBean response) {
		StringBuilder strBuilder = new StringBuilder();
		PAY_RESULT_STATE payResultState=response.getPayResultState();
		strBuilder.append("{");
		switch (payResultState) {
		case CANCLE:
			strBuilder.append("\"err_code\":\"-1\",");
			strBuilder.append("\"err_msg\":\"取消支付\",");
			break;
		case ERROR:
			strBuilder.append("\"err_code\":\"0\",");
			strBuilder.append("\"err_msg\":\"支付失败\",");
			break;
		case CHECKING:
			strBuilder.append("\"err_code\":\"2\",");
			strBuilder.append("\"err_msg\":\"支付结果确认中\",");
			break;
		case SUCCESS:
			strBuilder.append("\"err_code\":\"1\",");
			strBuilder.append("\"err_msg\":\"支付成功\",");
			break;
		default:
			break;
		}
		strBuilder.append("\"content\":");
		strBuilder.append("\"\"");
		strBuilder.append("}");
		String resultJson = strBuilder.toString();
		response.setResponseJson(resultJson);
		return resultJson;
	}

}
