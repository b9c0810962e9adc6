/*
 * Logs in with a stored user name and password on a background task, then records the session and
 * reports the outcome. doAutoOtherLogin starts an AsyncTask. Its onPreExecute shows a loading
 * dialog, doInBackground calls LoginHttpRequest.toLogin off the main thread, and onPostExecute
 * parses the JSON reply with Gson. When the state is "1", it sets Constant.USERNAME and GAMENAME,
 * inserts a UserLoginInfoVo with the token, and hands an Intent to LoginService.loginCallback. Any
 * other state shows a toast and opens YXLoginActivity two seconds later, and network or parse
 * failures end in a toast.
 */
package com.yx19196.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.activity.YXLoginActivity;
import com.yx19196.base.Constant;
import com.yx19196.base.Util;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.LoginResponseVo;
import com.yx19196.bean.UserLoginInfoVo;
import com.yx19196.callback.ILoginDispatcherCallback;
import com.yx19196.callback.IRegisterDispatcherCallback;
import com.yx19196.db.UserLoginInfoDao;
import com.yx19196.widget.LoadingDialog;

public class AutoLoginService {
	String mUserName;
	private UserLoginInfoVo mUser;
	private Context mContext; // 用于创建数据连接
	String mPassWord;
	private UserLoginInfoDao mUserInfoDao;
	private LoadingDialog mLoadingDialog;
	private ILoginDispatcherCallback loginCallback;
	private IRegisterDispatcherCallback registerCallback;

	public AutoLoginService(String username, String password, Context context, ILoginDispatcherCallback loginCallback,
			IRegisterDispatcherCallback registerCallback) {
		this.mUserName = username;
		this.mPassWord = password;
		this.mContext = context;
		this.mUserInfoDao = new UserLoginInfoDao(mContext);
		this.loginCallback = loginCallback;
		this.registerCallback = registerCallback;
	}

	/**
	 * Copies the name and password out of the given user, so a null user throws here.
	 */
	public AutoLoginService(UserLoginInfoVo user, Context context, ILoginDispatcherCallback loginCallback,
			IRegisterDispatcherCallback registerCallback) {
		this.mUser = user;
		this.mUserName = user.getUserName();
		this.mPassWord = user.getPassWord();
		this.mContext = context;
		this.mUserInfoDao = new UserLoginInfoDao(mContext);
		this.loginCallback = loginCallback;
		this.registerCallback = registerCallback;
	}

	/**
	 * Creates a new task on every call, because an AsyncTask instance can be executed only once.
	 */
	public void doAutoOtherLogin() {
		new autoOtherLoginThread().execute();
	}

	private void saveLoginUser(UserLoginInfoVo user) {
		UserLoginInfoDao userDao = new UserLoginInfoDao(mContext);
		userDao.update(user);
		userDao.saveData(mUserName, mPassWord);
	}

	private class autoOtherLoginThread extends AsyncTask<String, String, HttpPostResultVo> {

		@Override
		protected void onPreExecute() {
			// The dialog is created and shown only on the first run of this service object; a
			// later run finds it non-null and does not show it again, though onPostExecute still
			// dismisses it.
			if (mLoadingDialog == null) {
				mLoadingDialog = new LoadingDialog(mContext);
				mLoadingDialog.setMessage("正在登录,请稍候...");
				mLoadingDialog.show();
			}
		}

		@Override
		protected HttpPostResultVo doInBackground(String... params) {
			HttpPostResultVo resultVo = null;
			try {
				// A NameNotFoundException from reading the app's metadata leaves the result null,
				// and onPostExecute reports that as the network-error toast.
				resultVo = LoginHttpRequest.getInstance().toLogin(mUserName, mPassWord, mContext);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return resultVo;
		}

		@Override
		protected void onPostExecute(HttpPostResultVo result) {
			super.onPostExecute(result);
			mLoadingDialog.dismiss();
			// Only result code 66560 is treated as login JSON. Any other non-null result shows its
			// raw content as the toast text.
			if (result != null && result.getResultCode() == 66560) {
				Gson gson = new Gson();
				LoginResponseVo resultVo = null;
				try {
					resultVo = gson.fromJson(result.getResultContent(), LoginResponseVo.class);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (resultVo != null) {
					// The same time string is stored as both the last-login time and the token
					// time, and the user is saved with remember-password and auto-login set to 1.
					if (resultVo.getState().equals("1")) {
						Constant.USERNAME = resultVo.getUsername();
						Constant.GAMENAME = resultVo.getGamename();
						UserLoginInfoVo user = new UserLoginInfoVo();
						user.setUserName(mUserName);
						user.setPassWord(mPassWord);
						user.setRemberPass(1);
						user.setAutoLogin(1);
						String time = Util.getCurrentTime();
						user.setLastLoginTime(time);
						user.setToken(resultVo.getToken());
						user.setTokenTime(time);
						mUserInfoDao.insert(user);

						Intent intent = new Intent();
						intent.putExtra("userName", user.getUserName());
						intent.putExtra("token", user.getToken());
						intent.putExtra("state", "success");
						// The callback receives the user name, token and state "success" as Intent
						// extras.
						LoginService.getInstance().loginCallback(mContext, intent);
					} else {
						// onPostExecute has already dismissed the dialog, so this check only
						// avoids dismissing it twice.
						if (mLoadingDialog != null) {
							if (mLoadingDialog.isShowing())
								mLoadingDialog.dismiss();
						}
						Toast.makeText(mContext, "自动登录超时，请重新登录！", Toast.LENGTH_LONG).show();
						// The Handler is created in onPostExecute on the main thread, so the
						// delayed Runnable runs there too. The two-second delay lets the toast be
						// read before YXLoginActivity opens with the user name passed as
						// "cursorName" and flag false.
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								Intent intent = new Intent();
								intent.setClass(mContext, YXLoginActivity.class);
								intent.putExtra("cursorName", mUserName);
								intent.putExtra("flag", false);
								mContext.startActivity(intent);
							}
						}, 2000);
					}
				} else {
					// Reached when Gson threw or returned null for the reply content.
					Toast.makeText(mContext, "登陆异常，请检查网络是否正常，稍后重试！", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(mContext, result == null ? "登陆异常，请检查网络是否正常，稍后重试！" : result.getResultContent(), Toast.LENGTH_LONG).show();
			}
		}
	}
}
