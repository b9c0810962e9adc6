/*
 * Plain holder that pairs a pay method with the payment callback and the UI callback. Each getter
 * returns the value last set, or null if it was never set.
 */
package com.yx19196.pay.request;

import com.yx19196.base.Constant.PAY_TYPE;
import com.yx19196.callback.IPaymentCallback;
import com.yx19196.pay.IPayUICallback;

public class PayRequestInfoBean {
	private PAY_TYPE paymethod;
	private IPaymentCallback payMentCallback;
	private IPayUICallback payUICallback;
	public PAY_TYPE getPaymethod() {
		return paymethod;
	}
	public void setPaymethod(PAY_TYPE paymethod) {
		this.paymethod = paymethod;
	}
	public IPaymentCallback getPayMentCallback() {
		return payMentCallback;
	}
	public void setPayMentCallback(IPaymentCallback payMentCallback) {
		this.payMentCallback = payMentCallback;
	}
	public IPayUICallback getPayUICallback() {
		return payUICallback;
	}
	public void setPayUICallback(IPayUICallback payUICallback) {
		this.payUICallback = payUICallback;
	}

}
