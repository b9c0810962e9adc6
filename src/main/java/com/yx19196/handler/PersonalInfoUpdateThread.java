/*
 * Sends the new nickname for Constant.USERNAME off the main thread and passes the result to
 * PersonalInfoUpdateHandler in msg.obj for the UI update.
 */
package com.yx19196.handler;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Message;

import com.yx19196.base.Constant;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.service.CheckUserInfoService;

public class PersonalInfoUpdateThread extends Thread {
	
	private Context context;
	private PersonalInfoUpdateHandler handler;
	private String iname;
	
	public PersonalInfoUpdateThread(Context context, PersonalInfoUpdateHandler handler, String iname) {
		this.context = context;
		this.handler = handler;
		this.iname = iname;
	}
	
	@Override
	public void run() {
		HttpPostResultVo resultVo = null;
		try {
			// On NameNotFoundException resultVo stays null; the message is still sent, and the
			// handler ignores a null result.
			resultVo = CheckUserInfoService.getInstance().updateUserOtherInfo(Constant.USERNAME, iname, context);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Message msg = handler.obtainMessage();
		msg.obj = resultVo;
		handler.sendMessage(msg);
	}

}
