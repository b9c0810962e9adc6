/*
 * Order extended with the state one payment needs: a cps string, the chosen pay method, and the
 * game's payment callback plus a UI callback. setVoucherList only forwards to the inherited
 * setVoucher, so both names write the same list.
 */
package com.yx19196.pay;

import com.yx19196.base.Constant.PAY_TYPE;
import com.yx19196.bean.OrderInfoVo;
import com.yx19196.bean.PayVoucher;
import com.yx19196.callback.IPaymentCallback;

import java.util.List;

/**
 * 一次支付的订单信息、支付方式和回调
 */
public class PayInfoWrapper extends OrderInfoVo {

	private String cps;
	/**
	 * Null until setPayMethod is called.
	 */
	private PAY_TYPE payMethod;
	private IPaymentCallback paymentCallback;
	private IPayUICallback payUICallback;

	public String getCps() {
		return cps;
	}

	public void setCps(String cps) {
		this.cps = cps;
	}

	public void setVoucherList(List<PayVoucher> voucherList) {
		setVoucher(voucherList);
	}

	public PAY_TYPE getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(PAY_TYPE payMethod) {
		this.payMethod = payMethod;
	}

	public IPaymentCallback getPaymentCallback() {
		return paymentCallback;
	}

	public void setPaymentCallback(IPaymentCallback paymentCallback) {
		this.paymentCallback = paymentCallback;
	}

	public IPayUICallback getPayUICallback() {
		return payUICallback;
	}

	public void setPayUICallback(IPayUICallback payUICallback) {
		this.payUICallback = payUICallback;
	}
}
