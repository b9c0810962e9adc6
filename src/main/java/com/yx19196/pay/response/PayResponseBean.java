/*
 * Carries one payment's outcome from the request side to a response handler. The raw result, the
 * pay method and both callbacks go in, and the handler fills in the analysed state and the JSON
 * sent to the payment callback.
 */
package com.yx19196.pay.response;

import com.yx19196.base.Constant.ERROR_TYPE;
import com.yx19196.base.Constant.PAY_TYPE;
import com.yx19196.callback.IPaymentCallback;
import com.yx19196.pay.IPayUICallback;

public class PayResponseBean {
	/**
	 * getReponseJson maps these to err_code values: ERROR 0, SUCCESS 1, CANCLE -1, CHECKING 2.
	 */
	public enum PAY_RESULT_STATE {
		ERROR, SUCCESS, CANCLE, CHECKING;
	}
	private PAY_TYPE paymethod;
	private IPaymentCallback paymentCallback;
	private IPayUICallback payUICallback;
	/**
	 * Together with an ERROR state, NET_WORK_ERROR makes the handlers skip the payment callback.
	 */
	private ERROR_TYPE errorType;
	private String errorMsg;
	/**
	 * Written by getReponseJson each time it runs, so it holds the last JSON built.
	 */
	private String responseJson;
	/**
	 * The Alipay, LB and SFT handlers cast this to String, so for them it must be a String or
	 * null.
	 */
	private Object payResult;//原始的支付结果记录
	private PAY_RESULT_STATE payResultState;//经过分析后的支付结果
	
	public PAY_TYPE getPaymethod() {
		return paymethod;
	}
	public void setPaymethod(PAY_TYPE paymethod) {
		this.paymethod = paymethod;
	}
	public IPaymentCallback getPaymentCallback() {
		return paymentCallback;
	}
	public void setPaymentCallback(IPaymentCallback payMentCallback) {
		this.paymentCallback = payMentCallback;
	}
	public IPayUICallback getPayUICallback() {
		return payUICallback;
	}
	public void setPayUICallback(IPayUICallback payUICallback) {
		this.payUICallback = payUICallback;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public String getResponseJson() {
		return responseJson;
	}
	public void setResponseJson(String responseJson) {
		this.responseJson = responseJson;
	}
	public ERROR_TYPE getErrorType() {
		return errorType;
	}
	public void setErrorType(ERROR_TYPE errorType) {
		this.errorType = errorType;
	}
	public PAY_RESULT_STATE getPayResultState() {
		return payResultState;
	}
	public void setPayResultState(PAY_RESULT_STATE payResultState) {
		this.payResultState = payResultState;
	}
	public void setPayResult(Object payResult) {
		this.payResult = payResult;
	}
	public Object getPayResult() {
		return payResult;
	}
}
