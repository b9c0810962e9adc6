/*
 * Starts a payment through the HybridClientActivity screen. getPayParams copies the fields of the
 * SFTPayParamsBean held in mPayParams into a JSONObject. performPay passes that JSON as a string
 * extra, together with the production stage and debug turned off. The screen is started for result
 * with request code 1001, so the outcome comes back through the hosting Activity's
 * onActivityResult under that code.
 */
package com.yx19196.pay.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.shengpay.smc.HybridClientActivity;
import com.shengpay.smc.enums.Stage;
import com.yx19196.pay.params.PayParamsBean;
import com.yx19196.pay.params.SFTPayParamsBean;

import org.json.JSONException;
import org.json.JSONObject;

public class SFTPayRequest extends PayRequest {

	public SFTPayRequest(Context context, PayParamsBean payParams) {
		super(context, payParams);
	}

	@Override
	public void performPay() {
		JSONObject orderJson = getPayParams();
		if (orderJson != null) {
			try {
				Intent intent = new Intent();
				intent.putExtra("orderInfo",
						orderJson.toString());
				intent.putExtra("stage", Stage.PROD
						.toString());
				intent.putExtra("isDebug", false);
				// mContext must be an Activity; any exception here, including a failed cast, is
				// caught and ignored, so no screen opens.
				intent.setClass(mContext, HybridClientActivity.class);
				((Activity)mContext).startActivityForResult(intent, 1001);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public JSONObject getPayParams() {
		JSONObject result = new JSONObject();
		// Requires an SFTPayParamsBean. On Android's JSONObject, passing a null value to put
		// removes the key, so unset fields are left out of the JSON.
		SFTPayParamsBean orderParams = (SFTPayParamsBean) mPayParams;
		try {
			result.put("serviceCode", orderParams.getServiceCode());
			result.put("version", orderParams.getVersion());
			result.put("charset", orderParams.getCharset());
			result.put("traceNo", orderParams.getTraceNo());
			result.put("senderId", orderParams.getSenderId());
			result.put("sendTime", orderParams.getSendTime());
			result.put("orderNo", orderParams.getOrderNo());
			result.put("orderAmount", orderParams.getOrderAmount());
			result.put("orderTime", orderParams.getOrderTime());
			result.put("currency", orderParams.getCurrency());
			result.put("pageUrl", orderParams.getPageUrl());
			result.put("notifyUrl", orderParams.getNotifyUrl());
			result.put("productName", orderParams.getProductName());
			result.put("buyerIp", orderParams.getBuyerIp());
			result.put("signFromClient", orderParams.isSignFromClient());
			result.put("signType", orderParams.getSignType());
			result.put("signMsg", orderParams.getSignMsg());
			result.put("ext1", orderParams.getExt1());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
