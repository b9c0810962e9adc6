/*
 * Fetches the voucher list for Constant.USERNAME off the main thread and posts it to the given
 * handler under "vouchList", the key that VoucherListHandler and PersonalCenterHandler read.
 */
package com.yx19196.handler;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.yx19196.base.Constant;
import com.yx19196.base.HttpRequest;
import com.yx19196.bean.HttpPostResultVo;

/**
 * 获取代金券数据
 */
public class VoucherListThread extends Thread {
	
	private Context context;
	private Handler handler;
	
	public VoucherListThread(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		HttpPostResultVo resultVoucher = HttpRequest.getInstance().searchVoucher(context, "", Constant.USERNAME);
		
		Message msg = handler.obtainMessage();
		Bundle bd = new Bundle();
		// A null result is still sent, and the receiving handlers skip it.
		bd.putSerializable("vouchList", resultVoucher);
		msg.setData(bd);
		handler.sendMessage(msg);
	}

}
