/*
 * Requests game info on a background thread, using a fixed method name with an empty page and a
 * null gift id. It passes the result to BagGiftInfoHandler as msg.obj.
 */
package com.yx19196.handler;

import android.content.Context;
import android.os.Message;

import com.yx19196.base.HttpRequest;
import com.yx19196.bean.HttpPostResultVo;

public class BagGiftInfoThread extends Thread {

	private Context context;
	private BagGiftInfoHandler handler;

	public BagGiftInfoThread(Context context, BagGiftInfoHandler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		super.run();
		HttpPostResultVo response = HttpRequest.getInstance().getHallGift(
				context, "qiangqiang.getInfoByMemberIdAndGameId", "", null);
		Message message = handler.obtainMessage();
		message.obj = response;
		handler.sendMessage(message);
	}
}
