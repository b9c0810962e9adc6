/*
 * Builds the form fields for the user-center and open-platform endpoints and sends each map
 * through post, which adds the signing fields. Every call blocks because it ends in
 * YXHttpPost.getSyncHttpRequest, so it must run off the main thread, as LuluUserThread does.
 * Requests without a user name argument sign and send Constant.USERNAME, so they depend on a user
 * being logged in.
 */
package com.yx19196.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.yx19196.bean.ExtendDataInfo;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.OrderInfoVo;

import java.util.HashMap;
import java.util.Map;

/**
 * 代金券、龙币、支付、礼包、社区等请求，均为同步请求，需在子线程调用
 */
public class HttpRequest {

	private static final String USER_URL = "http://ucapi.sdkportal.example/Api/";
	/**
	 * Open-platform calls all post to this one address and pick the operation through the method
	 * field.
	 */
	private static final String OPEN_URL = "http://open.sdkportal.example/api";

	static HttpRequest request = new HttpRequest();

	private HttpRequest() {
	}

	public static HttpRequest getInstance() {
		return request;
	}

	// 查询代金券
	public HttpPostResultVo searchVoucher(Context context, String serverNum, String userName) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("username", userName);
		map.put("serverNum", serverNum);
		return post(context, USER_URL + "getVoucher", userName, map);
	}

	// 查询龙币余额、龙币赠送余额
	public HttpPostResultVo searchLB(Constant.LB_FLAG flag, Context context, String userName) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("username", userName);
		String url = USER_URL + "getUserCoin";
		// The flag only chooses the endpoint: GET_USER_COIN_OTHER_URL queries getUserCoinOther,
		// and any other value, including null, queries getUserCoin.
		if (flag == Constant.LB_FLAG.GET_USER_COIN_OTHER_URL) {
			url = USER_URL + "getUserCoinOther";
		}
		return post(context, url, userName, map);
	}

	// 查询支付方式列表
	public HttpPostResultVo searchPayList(Context context, OrderInfoVo orderInfo) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("username", orderInfo.getUserName());
		map.put("amount", orderInfo.getAmount());
		return post(context, USER_URL + "getPayList", orderInfo.getUserName(), map);
	}

	// 查询充值记录，page 从 0 开始
	public HttpPostResultVo searchPayRecordList(Context context, String userName, int page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("username", userName);
		map.put("page", page + "");
		return post(context, USER_URL + "getPayRecord", userName, map);
	}

	// 退出广告
	public HttpPostResultVo getExitInfo(Context context) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("username", Constant.USERNAME);
		return post(context, USER_URL + "getExitInfo", Constant.USERNAME, map);
	}

	// 提交角色数据
	public HttpPostResultVo submitGameData(Context context, ExtendDataInfo data) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("username", Constant.USERNAME);
		map.put("roleId", data.getRoleId());
		map.put("roleName", data.getRoleName());
		map.put("roleLevel", data.getRoleLevel());
		map.put("serverId", data.getServerId());
		map.put("serverName", data.getServerName());
		return post(context, USER_URL + "submitGameData", Constant.USERNAME, map);
	}

	// 礼包等接口，method 指定方法，p 为页码
	public HttpPostResultVo getHallGift(Context context, String method, String p, String giftId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", method);
		map.put("username", Constant.USERNAME);
		map.put("p", p);
		// giftId is left out when null, so list calls and single-gift calls share this method.
		if (giftId != null) {
			map.put("giftId", giftId);
		}
		return post(context, OPEN_URL, Constant.USERNAME, map);
	}

	// 社区帖子列表，type "-1" 为全部
	public HttpPostResultVo getBbsList(Context context, String type, String p) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", "sociaty.getCommunityList");
		map.put("username", Constant.USERNAME);
		map.put("type", type);
		map.put("p", p);
		return post(context, OPEN_URL, Constant.USERNAME, map);
	}

	// 加上 pid、time、flag 后提交
	public HttpPostResultVo post(Context context, String url, String signName, Map<String, String> params) {
		try {
			ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			String pid = app.metaData.get("PID").toString();
			String key = app.metaData.get("PKEY").toString();
			String time = Util.getCurrentTime();
			// A null signName is hashed as empty text rather than the word null that string
			// joining would produce.
			if (signName == null) {
				signName = "";
			}
			params.put("pid", pid);
			params.put("time", time);
			params.put("flag", Util.md5(signName + time + pid + key));
			return YXHttpPost.getSyncHttpRequest(params, url, context);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return new HttpPostResultVo(-1, "读取应用配置失败");
		}
	}
}
