/*
 * Background thread that fetches user info and, only for the USERINFO flag, also the voucher list
 * and coin balance. It sends all three to the given handler in one Bundle message so they are
 * applied together on the handler's looper, as PersonalCenterHandler expects.
 */
package com.yx19196.handler;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.yx19196.base.Constant;
import com.yx19196.base.HttpRequest;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.service.CheckUserInfoService;

public class PersonalCenterThread extends Thread {
	
	private Context context;
	private Handler handler;
	private Constant.USER_INFO_FLAG userFlag;
	
	public PersonalCenterThread(Context context, Handler handler, Constant.USER_INFO_FLAG userFlag) {
		this.context = context;
		this.handler = handler;
		this.userFlag = userFlag;
	}
	
	@Override
	public void run() {
		HttpPostResultVo resultUserInfo = null;
		HttpPostResultVo resultVoucher = null;
		HttpPostResultVo resultLbBalance = null;
		try {
			// A NameNotFoundException from any call skips the remaining fetches; the message is
			// still sent, with null for whatever was not fetched.
			resultUserInfo = CheckUserInfoService.getInstance().getUserInfo(userFlag, Constant.USERNAME, null, context);
			if (userFlag == Constant.USER_INFO_FLAG.USERINFO) {
				resultVoucher = HttpRequest.getInstance().searchVoucher(context, "", Constant.USERNAME);
				resultLbBalance = HttpRequest.getInstance().searchLB(Constant.LB_FLAG.GET_USER_COIN_URL, context, Constant.USERNAME);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		Message msg = handler.obtainMessage();
		Bundle bd = new Bundle();
		// Null values are stored as-is under the keys the receiving handler reads.
		bd.putSerializable("userInfo", resultUserInfo);
		bd.putSerializable("vouchList", resultVoucher);
		bd.putSerializable("lbBalance", resultLbBalance);
		msg.setData(bd);
		handler.sendMessage(msg);
	}

}
