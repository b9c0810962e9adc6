/*
 * Supports password recovery: a local length check on the user name, sending and checking a phone
 * verification code, and setting a new password. The network methods read PID and PKEY from the
 * metadata of the Context given to the constructor. Each signs its form with an MD5 flag and posts
 * it through YXHttpPost.getSyncHttpRequest. The methods share nothing but that Context, so the
 * code does not enforce the order of send, check and update.
 */
package com.yx19196.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.yx19196.base.Util;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.HttpPostResultVo;

import java.util.HashMap;
import java.util.Map;

public class FindPwdHttpRequest {

	private Context mContext; // 用于创建数据连接
	private final String TAG = "FindPwdService";

	public FindPwdHttpRequest(Context context) {
		mContext = context;
	}

	/**
	 * 用户名验证，字符长度
	 */
	public String validateUsername(String userName) {
		// Returns an empty string both for a valid name and for a null or empty one, so empty
		// input passes this check. Only length is tested: "abc" (3 characters) gets the message,
		// while "abcdef" (6) and a 20-character name get "".
		if (!TextUtils.isEmpty(userName)) {
			// 用户名长度小于6位或者大于20位
			if ((userName.length() < 6 || userName.length() > 20)) {
				return "用户名长度6-20位数字或字母!";
			}

		}
		return "";
	}

	// 获取验证码
	public HttpPostResultVo getVerify(String phone) throws PackageManager.NameNotFoundException {
		Map<String, String> map = new HashMap<String, String>();
		ApplicationInfo app = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
				PackageManager.GET_META_DATA);
		Object PID = app.metaData.get("PID");
		Object PKEY = app.metaData.get("PKEY");
		String pid = PID.toString();
		String pkey = PKEY.toString();
		String currentTime = Util.getCurrentTime();

		map.put("phone", phone);
		map.put("pid", pid);
		map.put("time", currentTime);
		// Metadata PID and PKEY must exist, or toString throws NullPointerException before any
		// request is made.
		map.put("flag", Util.md5(phone + currentTime + pid + pkey));
		return YXHttpPost.getSyncHttpRequest(map, "http://ucapi.sdkportal.example/Api/sendPhoneCode",
				mContext);
	}

	// 验证邮箱/短信验证码
	public HttpPostResultVo checkVerify(String phone, String verify) throws PackageManager.NameNotFoundException {
		Map<String, String> map = new HashMap<String, String>();
		ApplicationInfo app = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
				PackageManager.GET_META_DATA);
		Object PID = app.metaData.get("PID");
		Object PKEY = app.metaData.get("PKEY");
		String pid = PID.toString();
		String pkey = PKEY.toString();
		String currentTime = Util.getCurrentTime();

		map.put("phone", phone);
		map.put("code", verify);
		map.put("pid", pid);
		map.put("time", currentTime);
		// The typed code is sent as "code" but not hashed; the flag is built as in getVerify.
		map.put("flag", Util.md5(phone + currentTime + pid + pkey));
		return YXHttpPost.getSyncHttpRequest(map, "http://ucapi.sdkportal.example/Api/checkPhoneCode",
				mContext);
	}

	// 找回密码
	public HttpPostResultVo updatePwd(String userName, String passWord) throws PackageManager.NameNotFoundException {
		Map<String, String> map = new HashMap<String, String>();
		ApplicationInfo app = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
				PackageManager.GET_META_DATA);
		Object PID = app.metaData.get("PID");
		Object PKEY = app.metaData.get("PKEY");
		String pid = PID.toString();
		String pkey = PKEY.toString();
		String currentTime = Util.getCurrentTime();

		map.put("username", userName);
		map.put("pid", pid);
		map.put("newPassword", passWord);
		map.put("time", currentTime);
		// Sent as the constant "1" on every update.
		map.put("ignore", "1");
		// The flag hashes the user name, time, pid and key; the new password is sent but not part
		// of it.
		map.put("flag", Util.md5(userName + currentTime + pid + pkey));
		return YXHttpPost.getSyncHttpRequest(map, "http://ucapi.sdkportal.example/Api/updatePassword",
				mContext);
	}

}
