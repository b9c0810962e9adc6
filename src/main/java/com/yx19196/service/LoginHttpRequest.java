/*
 * Builds the signed login and registration posts. Both read PID and PKEY from manifest metadata
 * and look up the client IP through Utils.GetNetIp, falling back to the Wi-Fi address and then to
 * 127.0.0.1. Both sign with an MD5 of user name, time, pid and key, and return the result of
 * YXHttpPost.getSyncHttpRequest. Registration also sends device details and metadata fields, and
 * uses getType to decide whether the verification code is included. AutoLoginService calls toLogin
 * from a background task.
 */
package com.yx19196.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.yx19196.base.Util;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class LoginHttpRequest {

	/**
	 * Created when the class loads and shared through getInstance; the class keeps no state
	 * between calls.
	 */
	static LoginHttpRequest login = new LoginHttpRequest();

	public static LoginHttpRequest getInstance() {
		return login;
	}

	// 登录
	public HttpPostResultVo toLogin(String UserName, String UserPassword, Context context)
			throws PackageManager.NameNotFoundException {

		Map<String, String> map = new HashMap<String, String>();
		ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(),
				PackageManager.GET_META_DATA);
		Object PID = app.metaData.get("PID");
		Object PKEY = app.metaData.get("PKEY");

		String pid = PID.toString();
		String pkey = PKEY.toString();
		String currentTime = Util.getCurrentTime();
		String ip = Utils.GetNetIp("http://pv.sohu.com/cityjson");
		if (TextUtils.isEmpty(ip)) {
			ip = Utils.getWifiIpAddress(context);
			if (TextUtils.isEmpty(ip)) {
				ip = "127.0.0.1";
			}
		}

		// Login sends the password after Util.getRawString, while toRegister sends UserPassword as
		// given.
		String password = Util.getRawString(UserPassword);
		map.put("username", UserName);
		map.put("password", password);
		map.put("pid", pid);
		map.put("ip", ip);
		map.put("time", currentTime);
		map.put("flag", Util.md5(UserName + currentTime + pid + pkey));
		return YXHttpPost.getSyncHttpRequest(map, "http://ucapi.sdkportal.example/Api/login", context);
	}

	// 注册
	public HttpPostResultVo toRegister(String UserName, String UserPassword, String Code, Context context,
			boolean isIgnoreCode) throws PackageManager.NameNotFoundException {

		Map<String, String> map = new HashMap<String, String>();
		ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(),
				PackageManager.GET_META_DATA);
		Object PID = app.metaData.get("PID");
		Object PKEY = app.metaData.get("PKEY");
		// The "introduction" and "sourceid" metadata are also required, because both are converted
		// with toString.
		Object INTRODUCTION = app.metaData.get("introduction");

		String pid = PID.toString();
		String pkey = PKEY.toString();
		String currentTime = Util.getCurrentTime();
		String introduction = INTRODUCTION.toString();
		String ip = Utils.GetNetIp("http://pv.sohu.com/cityjson");

		if (TextUtils.isEmpty(ip)) {
			ip = Utils.getWifiIpAddress(context);
			if (TextUtils.isEmpty(ip)) {
				ip = "127.0.0.1";
			}
		}
		TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		// Both values from TelephonyManager go into the form as returned.
		String imei = telephonyManager.getDeviceId();
		String phone = telephonyManager.getLine1Number();

		String unit = Build.MODEL;
		String type = getType(UserName);
		Object sourceid = app.metaData.get("sourceid");
		String sourceId = sourceid.toString();

		map.put("username", UserName);
		map.put("password", UserPassword);
		map.put("type", type);
		// phone-number accounts need the verify code
		if (type.equals("3")) {
			map.put("code", Code);
			// "ignore_code" is sent only for type "3" with isIgnoreCode true; for e-mail or plain
			// names, Code and isIgnoreCode are dropped.
			if (isIgnoreCode) {
				map.put("ignore_code", "1");
			}
		}

		// The sourceid field is left out when the metadata value is an empty string.
		if (!TextUtils.isEmpty(sourceId)) {
			map.put("sourceid", sourceId);
		}
		map.put("pid", pid);
		map.put("imei", imei);
		map.put("unit", unit);
		map.put("phone", phone);
		map.put("introduction", introduction);
		map.put("ip", ip);
		map.put("time", currentTime);
		map.put("flag", Util.md5(UserName + currentTime + pid + pkey));

		return YXHttpPost.getSyncHttpRequest(map, "http://ucapi.sdkportal.example/Api/reg",
				context);
	}

	// 3: phone number, 2: e-mail, 1: plain user name
	private String getType(String UserName) {
		// The phone check runs first, so a string that passes both checks gets type "3".
		if (Util.isMobileNo(UserName)) {
			return "3";
		} else if (Util.isEmail(UserName)) {
			return "2";
		} else {
			return "1";
		}
	}
}
