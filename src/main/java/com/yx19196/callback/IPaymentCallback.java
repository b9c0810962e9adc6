package com.yx19196.callback;

/**
 * 支付回调。
 */
public interface IPaymentCallback {
	/**
	 * 支付完成后调用。通知支付成功还是失败。
	 * 
	 * @param paymentState
	 *            支付状态信息。
	 */
	void onPaymentFinished(String paymentState);
}
