/*
 * Processes the LuluUser reply posted to WinBagActivity's handler. On error code "0" it stores the
 * returned id in the static Constant.LULUID, or -1 when the reply has no data. Any other error
 * code shows the server's message in a toast. Whatever the outcome, it then shuts down the
 * activity's single-task executor and dismisses the loading dialog if that executor has already
 * terminated.
 */
package com.yx19196.handler;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.activity.WinBagActivity;
import com.yx19196.base.Constant;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.LuluUser;

public class LuluUserHandler extends Handler {

	WinBagActivity activity;


	public LuluUserHandler(WinBagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HttpPostResultVo result = (HttpPostResultVo) msg.obj;
		if (result != null && result.getResultCode() == 66560) {
			Gson gson = new Gson();
			LuluUser responseVo = null;
			try {
				responseVo = gson.fromJson(result.getResultContent(),
						LuluUser.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// An unparsable body shows nothing and leaves Constant.LULUID unchanged.
			if (responseVo != null) {
				if (responseVo.getErrorCode().equals("0")) {
					if (responseVo.getData()==null) {
						Constant.LULUID = -1;
					}else {
					Constant.LULUID = responseVo.getData().getId();
					}
				} else {
					Toast.makeText(activity,responseVo.getErrorMessge(), Toast.LENGTH_SHORT).show();
				}
			} 
			
		}else {
			Toast.makeText(activity, result.getResultContent(), Toast.LENGTH_SHORT).show();
		}
		// shutdown only refuses new tasks, and isTerminated is true only once queued and running
		// tasks have finished, so the dialog stays up while work is still pending.
		activity.getSingleTaskExecutor().shutdown();
		if (activity.getSingleTaskExecutor().isTerminated()) {
			if (activity.getLoadingDialog() != null) {
				activity.getLoadingDialog().dismiss();
			}
		}
	}
}
