/*
 * Starts a payment: it looks up the user's vouchers for the order's server in an AsyncTask, then
 * fills and shows a YxPayDialog on the UI thread. The caller's payment and close callbacks are
 * registered statically on PayCallBackhandler and YxPayDialog. The shared instance keeps the
 * latest dialog, which getYxPayDialog returns.
 */
package com.yx19196.service;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.activity.window.YxPayDialog;
import com.yx19196.base.HttpRequest;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.OrderInfoVo;
import com.yx19196.bean.PayVoucher;
import com.yx19196.bean.VoucherResponseVo;
import com.yx19196.callback.IPaymentCallback;
import com.yx19196.pay.ClosePaymentCallBack;
import com.yx19196.pay.PayCallBackhandler;

import java.util.List;

public class PaymentService {

	private static PaymentService instance;
	private ClosePaymentCallBack closePaymentCallBack;
	/**
	 * Replaced on every performPay before the request finishes, so getYxPayDialog returns this new
	 * dialog even while it is not yet shown.
	 */
	YxPayDialog yxPayDialog;

	private PaymentService() {
	}

	public YxPayDialog getYxPayDialog() {
		return yxPayDialog;
	}

	public static PaymentService getInstance() {
		if (instance == null) {
			instance = new PaymentService();
		}
		return instance;
	}

	/**
	 * 执行支付
	 * 
	 * @param context
	 * @param orderInfo
	 */
	public void performPay(final Context context, final OrderInfoVo orderInfo,
			final IPaymentCallback paymentCallback,final ClosePaymentCallBack closePaymentCallBack) {
		
		// Read on the calling thread and captured as finals for doInBackground.
		final String serverNum = orderInfo.getServerNum();
		final String userName = orderInfo.getUserName();
		yxPayDialog = new YxPayDialog(context);
		new AsyncTask<String, String, HttpPostResultVo>() {

			@Override
			protected HttpPostResultVo doInBackground(String... params) {
					
				return HttpRequest.getInstance()
						.searchVoucher(context, serverNum, userName);
			}

			@Override
			protected void onPostExecute(HttpPostResultVo result) {
				super.onPostExecute(result);
				// Only result code 66560 opens the dialog; any other code shows the result content
				// as a short toast and no dialog.
				if(result.getResultCode() == 66560){
					Gson mGson = new Gson();
					VoucherResponseVo resultVo = null;
					// A parse error is swallowed and leaves resultVo null, so the dialog still
					// opens, only without vouchers; vouchers are attached only when state is "1".
					try {
						resultVo = mGson.fromJson(result.getResultContent(), VoucherResponseVo.class);
					} catch (Exception e) {
					}
					if(resultVo != null && resultVo.getState().equals("1")){
						List<PayVoucher> listVouchers = resultVo.getData();
						orderInfo.setVoucher(listVouchers);
					}
					yxPayDialog.setMess(orderInfo);
					yxPayDialog.show();
					// The callbacks are registered after the dialog is shown and are static, so
					// the latest performPay's callbacks apply to every dialog.
					PayCallBackhandler.setCallBack(paymentCallback);
					YxPayDialog.setCallBack(paymentCallback);
					YxPayDialog.setClosePayCallBack(closePaymentCallBack);
				}else{
					Toast.makeText(context, result.getResultContent(), Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

}
