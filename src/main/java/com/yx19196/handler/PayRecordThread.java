/*
 * Runs the pay record query for Constant.USERNAME at the activity's current page on a background
 * thread. The HttpPostResultVo is handed to PayRecordHandler, which applies it on its own looper
 * and may advance the page for the next run.
 */
package com.yx19196.handler;

import android.os.Message;

import com.yx19196.activity.MyPayRecordActivity;
import com.yx19196.base.Constant;
import com.yx19196.base.HttpRequest;
import com.yx19196.bean.HttpPostResultVo;

/**
 * 获取充值记录
 */
public class PayRecordThread extends Thread {

	private MyPayRecordActivity activity;
	private PayRecordHandler handler;

	public PayRecordThread(MyPayRecordActivity activity, PayRecordHandler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		HttpPostResultVo resultVo = HttpRequest.getInstance().searchPayRecordList(activity,
						Constant.USERNAME, activity.getPage());
			// The result is sent without a null check, because the handler itself toasts a null
			// result.
			Message msg = handler.obtainMessage();
			msg.obj = resultVo;
			handler.sendMessage(msg);
	}
}
