/*
 * Worker thread that calls the open-platform method member.getLuluUser for the current
 * Constant.USERNAME with an empty page and no gift id, then sends the HttpPostResultVo to the
 * handler as message obj.
 */
package com.yx19196.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.yx19196.base.HttpRequest;
import com.yx19196.bean.HttpPostResultVo;

/**
 * 查询当前帐号的噜噜用户
 */
public class LuluUserThread extends Thread {

	private Context context;
	private Handler handler;

	public LuluUserThread(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		HttpPostResultVo response = HttpRequest.getInstance().getHallGift(context, "member.getLuluUser", "", null);
		Message message = handler.obtainMessage();
		message.obj = response;
		handler.sendMessage(message);
	}
}
