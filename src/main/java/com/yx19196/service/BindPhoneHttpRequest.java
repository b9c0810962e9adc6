/*
 * Builds signed form posts that send a phone verification code and bind a phone to a user name.
 * Each method reads PID and PKEY from the manifest metadata of the constructor's Context, stamps
 * the current time from Util, and adds an MD5 flag. It then returns whatever
 * YXHttpPost.getSyncHttpRequest yields for the map.
 */
package com.yx19196.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.yx19196.base.Util;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.HttpPostResultVo;

import java.util.HashMap;
import java.util.Map;

public class BindPhoneHttpRequest {
	private Context mContext;
	private final String TAG = "BindPhoneService";

	public BindPhoneHttpRequest(Context context) {
		mContext = context;
	}

	// 获取验证码
	public HttpPostResultVo getVerify(String phone) throws PackageManager.NameNotFoundException {
		Map<String, String> map = new HashMap<String, String>();
		// GET_META_DATA is needed for metaData to be filled. PID and PKEY must be present, or
		// toString throws NullPointerException.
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
		// The key itself is never sent; it only goes into the hash, in the order phone, time, pid,
		// key.
		map.put("flag", Util.md5(phone + currentTime + pid + pkey));
		return YXHttpPost.getSyncHttpRequest(map, "http://ucapi.sdkportal.example/Api/sendPhoneCode",
				mContext);
	}

	// 绑定手机号
	public HttpPostResultVo bindPhone(String userName, String phone, String code) throws PackageManager.NameNotFoundException {
		Map<String, String> map = new HashMap<String, String>();
		ApplicationInfo app = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
				PackageManager.GET_META_DATA);
		Object PID = app.metaData.get("PID");
		Object PKEY = app.metaData.get("PKEY");
		String pid = PID.toString();
		String pkey = PKEY.toString();
		String currentTime = Util.getCurrentTime();

		map.put("username", userName);
		map.put("phone", phone);
		map.put("code", code);
		map.put("pid", pid);
		map.put("time", currentTime);
		// The user name and code are sent but not hashed; the flag uses the same four values as
		// getVerify.
		map.put("flag", Util.md5(phone + currentTime + pid + pkey));
		return YXHttpPost.getSyncHttpRequest(map, "http://ucapi.sdkportal.example/Api/bindingPhone",
				mContext);
	}

}
