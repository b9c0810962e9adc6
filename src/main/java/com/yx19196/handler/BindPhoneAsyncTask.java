/*
 * Binds a phone number to a user account without blocking the UI thread. doInBackground passes the
 * user name, phone and code to BindPhoneHttpRequest.bindPhone. onPostExecute then parses the reply
 * into a CheckResponseVo on the UI thread. A state of "1" moves the PersonalSecurityActivity to
 * its third stage; any other outcome shows a toast with either the server's error message or a
 * fixed failure text.
 */
package com.yx19196.handler;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.activity.PersonalSecurityActivity;
import com.yx19196.bean.CheckResponseVo;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.service.BindPhoneHttpRequest;

public class BindPhoneAsyncTask extends AsyncTask<String, Integer, HttpPostResultVo>{

	private PersonalSecurityActivity activity;
	private BindPhoneHttpRequest mBindPhoneHttpRequest;
	String userName = "";
	String userPhone = "";
	String code = "";
	public BindPhoneAsyncTask(PersonalSecurityActivity activity) {
		this.activity = activity;
		mBindPhoneHttpRequest = new BindPhoneHttpRequest(activity);
	}

	@Override
	protected HttpPostResultVo doInBackground(String... params) {
		HttpPostResultVo resultVo = null;
		// Expects three params in the order user name, phone, code; fewer than three throws
		// ArrayIndexOutOfBoundsException.
		userName = params[0];
		userPhone = params[1];
		code = params[2];
		try {
			resultVo = mBindPhoneHttpRequest.bindPhone(userName,userPhone,code);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return resultVo;
	}
	
	@Override
	protected void onPostExecute(HttpPostResultVo result) {
		// Only a non-null result with code 66560 is parsed; otherwise the raw result content is
		// toasted, or the fixed failure text when there is no result.
		if(result != null && result.getResultCode() == 66560){
			Gson gson = new Gson();
			CheckResponseVo checkResponseVo = null;
			try {
				checkResponseVo = gson.fromJson(result.getResultContent(), CheckResponseVo.class);
			} catch (Exception e) {
			}
			if (checkResponseVo == null) {
				Toast.makeText(activity, "绑定失败！", Toast.LENGTH_SHORT).show();
			} else if(checkResponseVo.getState().equals("1")){
				activity.thirdStage();
			}else {
				Toast.makeText(activity, checkResponseVo.getErrcMsg(), Toast.LENGTH_SHORT).show();
			}
		}else {
			Toast.makeText(activity, result == null ? "绑定失败！" : result.getResultContent(), Toast.LENGTH_SHORT).show();
		}
	}

}
