/*
 * Base for each payment method: a subclass's getPayParams calls requestPayParams with its endpoint
 * name, which posts the order fields of the shared PayInfoWrapper on a new thread and passes the
 * HttpPostResultVo to onPayParams on the main looper. getResponseBean and getErrorBean build
 * PayResponseBean objects carrying the same pay method and callbacks, and performPay serves
 * methods whose reply is a parameter bean handed to PayRequestManager.
 */
package com.yx19196.pay.params;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.yx19196.base.Constant.ERROR_TYPE;
import com.yx19196.base.HttpRequest;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.pay.PayInfoWrapper;
import com.yx19196.pay.PayRequestManager;
import com.yx19196.pay.PayResponseManager;
import com.yx19196.pay.response.PayResponseBean;
import com.yx19196.pay.response.PayResponseBean.PAY_RESULT_STATE;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取支付参数：子线程提交订单，结果回到主线程处理
 */
public abstract class PayParamsRequest {

	private static final String PAY_URL = "http://ucapi.sdkportal.example/Api/";

	protected Context mContext;
	protected PayInfoWrapper mPayInfo;
	/**
	 * Bound to the main looper, so onPayParams runs on the UI thread whichever thread built this
	 * object.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public PayParamsRequest(Context context, PayInfoWrapper payInfo) {
		mContext = context;
		mPayInfo = payInfo;
	}

	public abstract void getPayParams();

	// 主线程处理服务器结果
	protected abstract void onPayParams(HttpPostResultVo result);

	// 提交订单到 PAY_URL + name
	protected void requestPayParams(final String name) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("amount", mPayInfo.getAmount());
				map.put("username", mPayInfo.getUserName());
				map.put("order", mPayInfo.getOrder());
				map.put("serverNum", mPayInfo.getServerNum());
				map.put("playerName", mPayInfo.getPlayerName());
				map.put("extra", mPayInfo.getExtra());
				map.put("productName", mPayInfo.getProductName());
				map.put("vouType", mPayInfo.getVouType());
				map.put("vouKey", mPayInfo.getVouKey());
				map.put("deduction", mPayInfo.getDeduction());
				map.put("cps", mPayInfo.getCps());
				// The blocking post runs here, off the main thread; the user name goes both as a
				// separate argument and as the "username" field.
				final HttpPostResultVo result = HttpRequest.getInstance().post(mContext, PAY_URL + name,
						mPayInfo.getUserName(), map);
				// Hands the result to the main looper, so onPayParams never runs on the worker
				// thread.
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						onPayParams(result);
					}
				});
			}
		}).start();
	}

	// 带支付方式和回调的结果
	protected PayResponseBean getResponseBean() {
		PayResponseBean response = new PayResponseBean();
		response.setPaymethod(mPayInfo.getPayMethod());
		response.setPayUICallback(mPayInfo.getPayUICallback());
		response.setPaymentCallback(mPayInfo.getPaymentCallback());
		return response;
	}

	// 失败结果
	protected PayResponseBean getErrorBean(ERROR_TYPE errorType, String errorMsg) {
		PayResponseBean response = getResponseBean();
		// getResponseBean alone leaves the result state at PayResponseBean's default; only this
		// method sets ERROR.
		response.setPayResultState(PAY_RESULT_STATE.ERROR);
		response.setErrorType(errorType);
		response.setErrorMsg(errorMsg);
		return response;
	}

	// 支付宝、盛付通：解析参数后调起支付，失败交给 PayResponseManager
	protected void performPay(HttpPostResultVo result, Class<? extends PayParamsBean> cls) {
		// Any code other than 66560 counts as a network failure, with the response content as its
		// message.
		if (result.getResultCode() != 66560) {
			new PayResponseManager(mContext, getErrorBean(ERROR_TYPE.NET_WORK_ERROR, result.getResultContent()))
					.doPayResponse();
			return;
		}
		PayParamsBean params = null;
		try {
			params = new Gson().fromJson(result.getResultContent(), cls);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A parse failure and any state other than "1" both end as a server error:
		// {"state":"0","errcMsg":"x"} shows x, while unparseable content shows the fixed
		// fetch-failure text.
		if (params == null || !"1".equals(params.getState())) {
			String msg = params == null ? "获取支付参数失败" : params.getErrcMsg();
			new PayResponseManager(mContext, getErrorBean(ERROR_TYPE.SERVER_ERROR, msg)).doPayResponse();
			return;
		}
		params.setPayMethod(mPayInfo.getPayMethod());
		params.setPayUICallback(mPayInfo.getPayUICallback());
		params.setPaymentCallback(mPayInfo.getPaymentCallback());
		// onPrePay fires only after the callbacks are copied onto params and just before
		// PayRequestManager starts.
		mPayInfo.getPayUICallback().onPrePay();
		new PayRequestManager(mContext, params).performPay();
	}
}
