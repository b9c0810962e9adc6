/*
 * AsyncTask that changes the login password. doInBackground takes the user name and new password
 * as params[0] and params[1] and calls FindPwdHttpRequest.updatePwd. onPostExecute runs on the UI
 * thread and parses the reply; on state "1" it saves the credentials locally, toasts and finishes
 * the activity. The name and password fields link the two phases, because they are set in the
 * background and read later by updateUserDb.
 */
package com.yx19196.handler;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.bean.BaseResponse;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.UserLoginInfoVo;
import com.yx19196.db.UserLoginInfoDao;
import com.yx19196.service.FindPwdHttpRequest;
import com.yx19196.utils.Utils;

/**
 * 用于修改用户的登录密码
 */
public class UpdatePwdAsnycTask extends AsyncTask<String, Integer, HttpPostResultVo> {
	/**
	 * The instance created in the constructor is replaced by a fresh one in each doInBackground
	 * call.
	 */
	private FindPwdHttpRequest mFindPwdService;
	private String mUserName;
	private String mUserPwd;
	private Activity activity;

	public UpdatePwdAsnycTask(Activity activity) {
		this.activity = activity;
		this.mFindPwdService = new FindPwdHttpRequest(activity);
	}

	@Override
	protected HttpPostResultVo doInBackground(String... params) {
		HttpPostResultVo result = null;
		// At least two params are required; fewer throws ArrayIndexOutOfBoundsException on the
		// background thread.
		this.mUserName = params[0];
		this.mUserPwd = params[1];

		try {
			mFindPwdService = new FindPwdHttpRequest(activity);
			result = mFindPwdService.updatePwd(mUserName, mUserPwd);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected void onPostExecute(HttpPostResultVo result) {
		// A null result, as after NameNotFoundException, leads to no toast and the activity stays
		// open.
		if (result != null && result.getResultCode() == 66560) {
			BaseResponse response = null;
			try {
				Gson gson = new Gson();
				response = gson.fromJson(result.getResultContent(), BaseResponse.class);
			} catch (Exception ex) {
			}
			if (response != null) {
				if (response.getState().equals("1")) {
					updateUserDb(); // 存在本地数据库
					Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
					activity.finish();
				} else {
					Toast.makeText(activity, response.getErrcMsg(), Toast.LENGTH_SHORT).show();
				}
			} else {
				// Reached when the body did not parse into a BaseResponse.
				Toast.makeText(activity, "修改密码失败，请检查网络是否正常，稍后重试！", Toast.LENGTH_SHORT).show();
			}
		} else if (result != null) {
			Toast.makeText(activity, result.getResultContent(), Toast.LENGTH_SHORT).show();
		}

		super.onPostExecute(result);
	}

	/**
	 * Saves the name and the new password through UserLoginInfoDao.insert. The token and
	 * token-time fields are cleared and the last login is stamped with the current time.
	 */
	private void updateUserDb() {
		UserLoginInfoVo user = new UserLoginInfoVo();
		user.setUserName(mUserName);
		user.setPassWord(mUserPwd);
		// 加上token和token过期时长还有上一次登录的时间
		user.setToken("");
		user.setTokenTime("");
		user.setLastLoginTime(Utils.getCurrentTime());
		UserLoginInfoDao dao = new UserLoginInfoDao(activity);
		dao.insert(user);
	}
}
