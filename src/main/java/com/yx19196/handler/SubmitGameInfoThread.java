/*
 * Constructing an instance is enough to act: the constructor starts a background thread that
 * submits the ExtendDataInfo through HttpRequest. That thread posts the result to the handler
 * field, which toasts the outcome on its looper.
 */
package com.yx19196.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.base.HttpRequest;
import com.yx19196.bean.BaseResponse;
import com.yx19196.bean.ExtendDataInfo;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.UserOtherInfoResultVo;

public class SubmitGameInfoThread {
	
	private Context context;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this object, so
	 * the toasts run there. Field initialisers run before the constructor body, so the handler
	 * exists before the thread starts.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			HttpPostResultVo result = (HttpPostResultVo) msg.obj;
			if (result != null && result.getResultCode() == 66560) {
				Gson gson = new Gson();
				BaseResponse response = null;
				try {
					// The response is parsed as UserOtherInfoResultVo, but only the BaseResponse
					// state is read.
					response = gson.fromJson(result.getResultContent(), UserOtherInfoResultVo.class);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				if (response != null) {
					// Any state other than "1" ends with no toast.
					if (response.getState().equals("1")) {
						Toast.makeText(context, "提交成功！", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(context, "提交失败！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, result.getResultContent(), Toast.LENGTH_SHORT).show();
			}
		};
	};
	
	public SubmitGameInfoThread(Context context, final ExtendDataInfo data) {
		this.context = context;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				HttpPostResultVo resultVo = HttpRequest.getInstance().submitGameData(context, data);
				Message msg = handler.obtainMessage();
				msg.obj = resultVo;
				handler.sendMessage(msg);
			}
		}).start();
		
	}

}
