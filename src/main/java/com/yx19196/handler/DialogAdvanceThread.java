/*
 * Fetches exit info through HttpRequest.getExitInfo on its own thread and posts the result as
 * msg.obj to the given handler, so the UI work runs on that handler's thread.
 */
package com.yx19196.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.yx19196.base.HttpRequest;
import com.yx19196.bean.HttpPostResultVo;

public class DialogAdvanceThread extends Thread{
	
	private Handler mHandler;
	private Context mContext;
	
	public DialogAdvanceThread(Context context, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
	}
	
	@Override
	public void run() {
		HttpPostResultVo result = HttpRequest.getInstance().getExitInfo(mContext);
		// obtainMessage binds the message to mHandler, so sendMessage delivers it to that
		// handler's handleMessage.
		Message msg = mHandler.obtainMessage();
		msg.obj = result;
		mHandler.sendMessage(msg);
	}
}
