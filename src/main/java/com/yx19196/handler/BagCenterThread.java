/*
 * Runs one getHallGift request off the main thread and hands the HttpPostResultVo, which may be
 * null, to handler as msg.obj.
 */
package com.yx19196.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.yx19196.base.HttpRequest;
import com.yx19196.bean.HttpPostResultVo;

public class BagCenterThread extends Thread {

	private Context context;
	private Handler handler;
	private String method;
	private int p;
	private String giftId;

	public BagCenterThread(Context context, Handler handler, String method,
			int p) {
		this.context = context;
		this.handler = handler;
		this.method = method;
		this.p = p;
	}

	@Override
	public void run() {

		// giftId is null unless setGiftId was called before start. p is sent as its decimal
		// string, so page 2 becomes "2".
		HttpPostResultVo response = HttpRequest.getInstance().getHallGift(
				context, method, p + "", giftId);
		Message message = handler.obtainMessage();
		message.obj = response;
		handler.sendMessage(message);
	}

	public int getP() {
		return p;
	}

	public void setP(int p) {
		this.p = p;
	}

	public String getGiftId() {
		return giftId;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

}
