/*
 * Takes the voucher list under "vouchList", as sent by VoucherListThread, and counts the vouchers
 * that end within 72 hours. It then opens VoucherWarnActivity with the total as "num1" and the
 * near-expiry count as "num2". A null result, another code, a parse error or a state other than
 * "1" all end silently without opening anything.
 */
package com.yx19196.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.yx19196.activity.VoucherWarnActivity;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.PayVoucher;
import com.yx19196.bean.VoucherResponseVo;
import com.yx19196.utils.Utils;

import java.util.List;

/**
 * 获取代金券数据，统计即将过期的代金券并打开提醒页面
 */
public class VoucherListHandler extends Handler {
	
	/**
	 * Used to start the activity, so it must be a context that can launch activities.
	 */
	private Context mContext;
	 
	public VoucherListHandler(Context context) {
		mContext = context;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bd = msg.getData();
		HttpPostResultVo resultVoucher = (HttpPostResultVo) bd.get("vouchList");
		if (resultVoucher != null && resultVoucher.getResultCode() == 66560) {
			Gson gson = new Gson();
			VoucherResponseVo response = null;
			try {
				response = gson.fromJson(resultVoucher.getResultContent(), VoucherResponseVo.class);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (response != null) {
				if (response.getState().equals("1")) {
					List<PayVoucher> vouchersList = response.getData();
					int num = 0;
					// 统计72小时内过期的代金券
					for (PayVoucher item : vouchersList) {
						String endTime = item.getType_etime();
						// type_etime is read as seconds and scaled by 1000 to compare with
						// currentTimeMillis. An end ten hours away gives 36,000,000 ms and is
						// counted. An already-expired voucher gives a negative value and is
						// counted too. A non-numeric end time throws NumberFormatException.
						long millis = Long.valueOf(endTime)*1000 - System.currentTimeMillis();
						if (millis < Utils.hoursToMillis(72)) {
							num++;
						}
					}
					Intent intent = new Intent(mContext, VoucherWarnActivity.class);
					// The warning page opens even when the near-expiry count is zero.
					intent.putExtra("num1", vouchersList.size());
					intent.putExtra("num2", num);
					mContext.startActivity(intent);
				}
			}
		}
	}

}
