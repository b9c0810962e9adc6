/*
 * A singleton that fetches a user's basic or extra info and updates the user's nickname through
 * signed form posts. Each call reads PID and PKEY from the passed Context's manifest metadata and
 * stamps the current time. It signs with an MD5 of user name, time, pid and key, then returns the
 * result of YXHttpPost.getSyncHttpRequest. getUserInfo serves both queries and picks the endpoint
 * from the USER_INFO_FLAG value.
 */
package com.yx19196.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.yx19196.base.Constant;
import com.yx19196.base.Util;
import com.yx19196.base.YXHttpPost;
import com.yx19196.bean.HttpPostResultVo;

import java.util.HashMap;
import java.util.Map;

public class CheckUserInfoService {

	static CheckUserInfoService instance = new CheckUserInfoService();

	private CheckUserInfoService() {
	}

	public static CheckUserInfoService getInstance() {
		return instance;
	}

	// 查询用户基本信息、用户附属信息
	public HttpPostResultVo getUserInfo(Constant.USER_INFO_FLAG URLFLAG, String username, String pwd, Context context)
			throws PackageManager.NameNotFoundException {
		Map<String, String> map = new HashMap<String, String>();
		ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(),
				PackageManager.GET_META_DATA);
		Object PID = app.metaData.get("PID");
		Object PKEY = app.metaData.get("PKEY");
		String pid = PID.toString();
		String key = PKEY.toString();
		String time = Util.getCurrentTime();
		// If URLFLAG matches neither USERINFO nor USERINFOOTHER, for example when it is null, this
		// empty string is what gets passed to the post.
		String requestURL = "";

		map.put("password", pwd);
		map.put("username", username);
		map.put("pid", pid);
		map.put("time", time);
		// This flag hashes the user name where the phone services hash the phone; the password is
		// sent but not hashed.
		map.put("flag", Util.md5(username + time + pid + key));
		if (URLFLAG == Constant.USER_INFO_FLAG.USERINFO) {
			requestURL = "http://ucapi.sdkportal.example/Api/getUserInfo";
		} else if (URLFLAG == Constant.USER_INFO_FLAG.USERINFOOTHER) {
			requestURL = "http://ucapi.sdkportal.example/Api/getUserOther";
		}
		return YXHttpPost.getSyncHttpRequest(map, requestURL, context);
	}

	public HttpPostResultVo updateUserOtherInfo(String username, String iname, Context context)
			throws PackageManager.NameNotFoundException {
		Map<String, String> map = new HashMap<String, String>();
		ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(),
				PackageManager.GET_META_DATA);
		Object PID = app.metaData.get("PID");
		Object PKEY = app.metaData.get("PKEY");
		String pid = PID.toString();
		String key = PKEY.toString();
		String time = Util.getCurrentTime();

		map.put("username", username);
		// The iname argument is sent under the key "nickname"; only the user name goes into the
		// flag.
		map.put("nickname", iname);
		map.put("pid", pid);
		map.put("time", time);
		map.put("flag", Util.md5(username + time + pid + key));
		return YXHttpPost.getSyncHttpRequest(map,
				"http://ucapi.sdkportal.example/Api/updateUserOther", context);
	}

	
}
