/*
 * Requests a verification code for a phone number and, once the server accepts, counts down 60
 * seconds on the PersonalSecurityActivity's get-code button. doInBackground calls
 * BindPhoneHttpRequest.getVerify. onPostExecute parses a GetVerifyResponseVo and, on state "1",
 * starts a MyTimer thread. MyTimer lowers secondsLeft once a second and posts UPDATE_TIMER
 * messages to timerUI. timerUI runs on the looper of the thread that built this task and updates
 * the button's text and enabled state.
 */
package com.yx19196.handler;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.activity.PersonalSecurityActivity;
import com.yx19196.bean.GetVerifyResponseVo;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.service.BindPhoneHttpRequest;

/**异步任务之获取验证码*/
public class GetCodeAsyncTask extends AsyncTask<String, Integer, HttpPostResultVo>{

	private PersonalSecurityActivity activity;
	private BindPhoneHttpRequest mBindPhoneHttpRequest;
	/**
	 * Written by the MyTimer thread and read by timerUI; reset to 60 each time a code request is
	 * accepted.
	 */
	private int secondsLeft = 60;
	String userPhone = "";
	@SuppressLint("HandlerLeak")
	public Handler timerUI = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// UPDATE_TIMER：刷新倒计时显示
			if (msg.what == activity.UPDATE_TIMER) {
				// At zero or below, the button is enabled again with its original label; otherwise
				// it shows the remaining seconds and stays disabled.
				if (secondsLeft <= 0) {
					activity.btnGetCode.setEnabled(true);
					activity.btnGetCode.setText("获取验证码");
				} else {
					activity.btnGetCode.setText(secondsLeft + "S");
					activity.btnGetCode.setEnabled(false);
				}
			}

		};
	};
	public GetCodeAsyncTask(PersonalSecurityActivity activity) {
		this.activity = activity;
		mBindPhoneHttpRequest = new BindPhoneHttpRequest(activity);

	}

	@Override
	protected HttpPostResultVo doInBackground(String... params) {
		HttpPostResultVo result = null;
		userPhone = params[0];
		try {
			result = mBindPhoneHttpRequest.getVerify(userPhone);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(HttpPostResultVo result) {
		if(result != null && result.getResultCode() == 66560){
			Gson gson = new Gson();
			GetVerifyResponseVo verifyCodeVo = null;
			try {
				verifyCodeVo = gson.fromJson(result.getResultContent(), GetVerifyResponseVo.class);
			} catch (Exception e) {
			}
			if (verifyCodeVo == null) {
				Toast.makeText(activity, "获取验证码失败！", Toast.LENGTH_SHORT).show();
			} else if(verifyCodeVo.getState().equals("1")){
				// Each accepted request starts a new timer thread that counts down the same
				// counter.
				secondsLeft = 60;
				new Thread(new MyTimer()).start();
			} else {
				Toast.makeText(activity, verifyCodeVo.getErrcMsg(), Toast.LENGTH_SHORT).show();
			}
		}else {
			Toast.makeText(activity, result == null ? "获取验证码失败！" : result.getResultContent(), Toast.LENGTH_SHORT).show();
		}
	}
	public class MyTimer implements Runnable {
		@Override
		public void run() {
			do {
				try {
					// The counter drops before the sleep, so the first update, a second later,
					// shows 59S. The message sent at 0 re-enables the button, and one more is sent
					// at -1 before the loop ends.
					--secondsLeft;
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				timerUI.obtainMessage(activity.UPDATE_TIMER).sendToTarget();
			} while (secondsLeft >= 0);
		}
	}
}
