/*
 * Worker thread that posts an empty form to the next-page address from the server and hands the
 * HttpPostResultVo to the handler as message obj, with what left at 0. It must be started, not run
 * directly, because the request blocks.
 */
package com.yx19196.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.HttpPostResultVo;

import java.util.HashMap;

/**
 * 加载下一页，moreUrl 由服务器返回，已带全部参数
 */
public class GetMoreThread extends Thread {

	private Context context;
	private Handler handler;
	private String moreUrl;

	public GetMoreThread(Context context, Handler handler, String moreUrl) {
		this.context = context;
		this.handler = handler;
		this.moreUrl = moreUrl;
	}

	@Override
	public void run() {
		HttpPostResultVo response = YXHttpPost.getSyncHttpRequest(new HashMap<String, String>(), moreUrl, context);
		Message message = handler.obtainMessage();
		message.obj = response;
		handler.sendMessage(message);
	}
}
