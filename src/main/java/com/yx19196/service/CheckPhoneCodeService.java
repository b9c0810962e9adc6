/*
 * A singleton that sends a verification code to a phone and checks a code the user typed, each as
 * a signed form post. Every call reads PID and PKEY from the manifest metadata of the passed
 * Context and stamps the current time. It signs with an MD5 flag over phone, time, pid and key
 * before handing the map to YXHttpPost.getSyncHttpRequest. No state is kept between calls, so the
 * one instance can be shared.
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

public class CheckPhoneCodeService {

	/**
	 * Created when the class loads; the private constructor keeps this the only instance.
	 */
	static CheckPhoneCodeService instance = new CheckPhoneCodeService();

	private CheckPhoneCodeService() {
	}

	public static CheckPhoneCodeService getInstance() {
		return instance;
	}

	// 获取验证码
	public HttpPostResultVo getCode(String phone, Context context) throws PackageManager.NameNotFoundException {
		Map<String, String> map = new HashMap<String, String>();
		// PID and PKEY must exist in the metadata, or toString throws NullPointerException.
		ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(),
				PackageManager.GET_META_DATA);
		Object PID = app.metaData.get("PID");
		Object PKEY = app.metaData.get("PKEY");
		String pid = PID.toString();
		String pkey = PKEY.toString();
		String currentTime = Util.getCurrentTime();

		map.put("phone", phone);
		map.put("pid", pid);
		map.put("time", currentTime);
		map.put("flag", Util.md5(phone + currentTime + pid + pkey));
		return YXHttpPost.getSyncHttpRequest(map, "http://ucapi.sdkportal.example/Api/sendPhoneCode",
				context);
	}

	// 验证邮箱/短信验证码
	public HttpPostResultVo checkCode(String phone, String code, Context context) throws PackageManager.NameNotFoundException {
		Map<String, String> map = new HashMap<String, String>();
		ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(),
				PackageManager.GET_META_DATA);
		Object PID = app.metaData.get("PID");
		Object PKEY = app.metaData.get("PKEY");
		String pid = PID.toString();
		String pkey = PKEY.toString();
		String currentTime = Util.getCurrentTime();

		map.put("phone", phone);
		map.put("code", code);
		map.put("pid", pid);
		map.put("time", currentTime);
		// The code is sent but left out of the flag, so the flag is built exactly as in getCode.
		map.put("flag", Util.md5(phone + currentTime + pid + pkey));
		return YXHttpPost
				.getSyncHttpRequest(map, "http://ucapi.sdkportal.example/Api/checkPhoneCode", context);
	}

}
