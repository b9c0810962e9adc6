/*
 * Requests one page from getBbsList on a background thread and posts the result, which may be
 * null, to handler as msg.obj.
 */
package com.yx19196.handler;

import android.os.Handler;
import android.os.Message;

import com.yx19196.activity.WinBbsListActivity;
import com.yx19196.base.HttpRequest;
import com.yx19196.bean.HttpPostResultVo;

public class BbsListThread extends Thread {

	WinBbsListActivity activity;

	Handler handler;

	public BbsListThread(WinBbsListActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		super.run();
		// The page is read from the activity when run starts, so it must be set before start.
		HttpPostResultVo response = HttpRequest.getInstance().getBbsList(
				activity, "-1", activity.getPage() + "");
		Message message = handler.obtainMessage();
		message.obj = response;
		handler.sendMessage(message);
	}
}
