/*
 * Verifies a user's current password and then continues the password flow. doInBackground asks
 * CheckUserInfoService for the user's info using the name and original password, and onPostExecute
 * parses the reply as a LoginResponseVo. On state "1" the host activity decides the next step.
 * PersonalSecurityActivity advances to its second stage, and any other activity starts an
 * UpdatePwdAsnycTask with the user name and the new password kept from params. Failures surface as
 * toasts.
 */
package com.yx19196.handler;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.activity.PersonalSecurityActivity;
import com.yx19196.base.Constant;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.LoginResponseVo;
import com.yx19196.service.CheckUserInfoService;

/**验证原始密码异步任务*/
public class CheckPwdAsynctask extends AsyncTask<String, Integer, HttpPostResultVo>{
	public Activity activity;
	HttpPostResultVo result = null;
	public String from;
	private String mChangePwd;
	private UpdatePwdAsnycTask mPwdAsnycTask;
	private String mUserName;
	private String mUserOriPwd;
	public CheckPwdAsynctask(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	protected HttpPostResultVo doInBackground(String... params) {
		// Params are user name, original password and new password; they are kept in fields
		// because onPostExecute needs the name and new password to start the update task.
		mUserName = params[0];
		mUserOriPwd = params[1];
		mChangePwd = params[2];
		try {
			result = CheckUserInfoService.getInstance().getUserInfo(
					Constant.USER_INFO_FLAG.USERINFO, mUserName, mUserOriPwd,
					activity);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(HttpPostResultVo result) {
		super.onPostExecute(result);
		// A null result or a code other than 66560 skips parsing and toasts either the raw content
		// or a fixed network-error text.
		if(result != null && result.getResultCode() == 66560){
			Gson gson = new Gson();
			LoginResponseVo resultVo = null;
			try {
				resultVo = gson.fromJson(result.getResultContent(), LoginResponseVo.class);
			} catch (Exception e) {
			}
			
			if(resultVo != null){
				if(resultVo.getState().equals("1")){
					// The security screen shows its own second stage instead of the password being
					// changed from here.
					if (activity.getLocalClassName().equals("com.yx19196.activity.PersonalSecurityActivity")) {
						((PersonalSecurityActivity)activity).secondStage();
					} else {
						// The update task is started only after the original password has been
						// confirmed, so a failed check never changes the password.
						mPwdAsnycTask = new UpdatePwdAsnycTask(activity);
						mPwdAsnycTask.execute(mUserName,mChangePwd);
					}
				}else {
					Toast.makeText(activity, resultVo.getErrcMsg(), Toast.LENGTH_LONG).show();
				}
			}else {
				// Reached when the body could not be parsed, since the parse exception above is
				// swallowed.
				Toast.makeText(activity, "登陆异常，请检查网络是否正常，稍后重试！", Toast.LENGTH_SHORT).show();
			}
		}else {
			Toast.makeText(activity, result == null ? "登陆异常，请检查网络是否正常，稍后重试！" : result.getResultContent(), Toast.LENGTH_SHORT).show();
		}
	}

}
