/*
 * Gson target for the server's pay-parameter reply: only state and errcMsg come from JSON, and
 * performPay fills the pay method and callbacks afterwards so PayRequestManager receives one
 * object.
 */
package com.yx19196.pay.params;

import com.yx19196.base.Constant.PAY_TYPE;
import com.yx19196.callback.IPaymentCallback;
import com.yx19196.pay.IPayUICallback;

/**
 * 服务器返回的支付参数（state "1" 成功），以及支付方式和回调
 */
public class PayParamsBean {

	/**
	 * transient keeps Gson from reading these fields, so a reply can't set them; they stay null
	 * until the setters run.
	 */
	private transient PAY_TYPE payMethod;
	private transient IPayUICallback payUICallback;
	private transient IPaymentCallback paymentCallback;
	private String state;
	private String errcMsg;

	public PAY_TYPE getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(PAY_TYPE payMethod) {
		this.payMethod = payMethod;
	}

	public IPayUICallback getPayUICallback() {
		return payUICallback;
	}

	public void setPayUICallback(IPayUICallback payUICallback) {
		this.payUICallback = payUICallback;
	}

	public IPaymentCallback getPaymentCallback() {
		return paymentCallback;
	}

	public void setPaymentCallback(IPaymentCallback paymentCallback) {
		this.paymentCallback = paymentCallback;
	}

	public String getState() {
		return state;
	}

	public String getErrcMsg() {
		return errcMsg;
	}
}
