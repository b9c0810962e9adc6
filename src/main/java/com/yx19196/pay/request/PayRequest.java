/*
 * Base for a payment request: it holds the context and params, performPay starts the payment, and
 * the generic getPayParams lets each subclass return its own order format.
 */
package com.yx19196.pay.request;

import android.content.Context;

import com.yx19196.pay.params.PayParamsBean;

public abstract class PayRequest{
	protected PayParamsBean mPayParams;
	protected Context mContext;
	public PayRequest(Context context,PayParamsBean payParams){
		mContext=context;
		mPayParams=payParams;
	}
	public abstract void performPay();
	public abstract <T> T getPayParams();
}
