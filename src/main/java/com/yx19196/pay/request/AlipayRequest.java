/*
 * Starts an Alipay payment and relays its outcome. performPay builds an order string from the
 * AliPayParamsBean held in mPayParams, runs PayTask.pay on a new background thread, and posts the
 * returned text to mHandler. The handler runs on the thread that constructed this object. It wraps
 * the text, the pay method and both callbacks from the params into a PayResponseBean and hands it
 * to a PayResponseManager. The request must be built on a thread with a Looper, and its context
 * must be an Activity.
 */
package com.yx19196.pay.request;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.yx19196.base.Constant;
import com.yx19196.pay.PayResponseManager;
import com.yx19196.pay.params.AliPayParamsBean;
import com.yx19196.pay.params.PayParamsBean;
import com.yx19196.pay.response.PayResponseBean;

public class AlipayRequest extends PayRequest {
	/**
	 * Tags the pay result posted from the worker thread; handleMessage ignores messages with any
	 * other code.
	 */
	private static final int RQF_PAY = 1;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RQF_PAY: {
				String alipayResponse = (String) msg.obj;
				PayResponseBean payResponse=new PayResponseBean();
				payResponse.setPaymethod(Constant.PAY_TYPE.ALIPAY);
				payResponse.setPayResult(alipayResponse);
				payResponse.setPayUICallback(mPayParams.getPayUICallback());
				payResponse.setPaymentCallback(mPayParams.getPaymentCallback());
				
				new PayResponseManager(mContext, payResponse).doPayResponse();
				
			}
				break;
			}
		}
	};

	public AlipayRequest(Context context, PayParamsBean payParams) {
		super(context, payParams);
	}

	@Override
	public void performPay() {
		final String payParams = getPayParams();
		Thread payThread = new Thread() {
			@Override
			public void run() {
				// PayTask needs an Activity, so a non-Activity context fails this cast on the
				// worker thread.
				PayTask alipay = new PayTask((Activity) mContext);
				alipay.toString();
				// pay waits until Alipay returns, which is why it runs off the calling thread.
				String result = alipay.pay(payParams);
				Message msg = new Message();
				msg.what = RQF_PAY;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		payThread.start();
	}

	@Override
	public String getPayParams() {
		// Throws ClassCastException unless the request was built with an AliPayParamsBean.
		AliPayParamsBean params = (AliPayParamsBean) mPayParams;
		// Each value is wrapped in double quotes and pairs are joined with &, e.g.
		// partner="P"&total_fee="0.01"&... Values are appended as they are, so a null getter
		// writes the text null.
		String orderInfo = "partner=\"";
		orderInfo += params.getPartner();
		orderInfo += "\"";

		orderInfo += "&";
		orderInfo += "total_fee=\"";
		orderInfo += params.getTotal_fee();
		orderInfo += "\"";

		orderInfo += "&";
		orderInfo += "notify_url=\"";
		orderInfo += params.getNotify_url();
		orderInfo += "\"";

		orderInfo += "&";
		orderInfo += "seller_id=\"";
		orderInfo += params.getSeller_id();
		orderInfo += "\"";

		orderInfo += "&";
		orderInfo += "out_trade_no=\"";
		orderInfo += params.getOut_trade_no();
		orderInfo += "\"";

		orderInfo += "&";
		orderInfo += "subject=\"";
		orderInfo += params.getSubject();
		orderInfo += "\"";

		orderInfo += "&";
		orderInfo += "body=\"";
		orderInfo += params.getBody();
		orderInfo += "\"";

		orderInfo += "&service=\"mobile.securitypay.pay\"";

		orderInfo += "&payment_type=\"1\"";

		orderInfo += "&_input_charset=\"";
		orderInfo += params.get_input_charset();
		orderInfo += "\"";

		orderInfo += "&sign=\"";
		orderInfo += params.getSign();
		orderInfo += "\"";

		orderInfo += "&";
		orderInfo += "sign_type=\"";
		orderInfo += params.getSign_type();
		orderInfo += "\"";

		return orderInfo;
	}

}
