/*
 * Reads the "userInfo" result from the Bundle, parses it as UserOtherInfoResultVo and sets the
 * nickname label. A default nickname text is used when the server's nickname is empty or its state
 * is not "1". Unlike PersonalCenterHandler, a null result still toasts a generic failure, and no
 * loading dialog is dismissed here.
 */
package com.yx19196.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.activity.FloatPersonalMainActivity;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.UserOtherInfoResultVo;

public class UserInfoOtherHandler extends Handler {
	
	private FloatPersonalMainActivity activity;
	
	public UserInfoOtherHandler(FloatPersonalMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bd = msg.getData();
		HttpPostResultVo resultUserInfoOther = (HttpPostResultVo) bd.get("userInfo");

		// Uses the same "userInfo" key as PersonalCenterHandler, so the sender must put this
		// result under that key.
		if (resultUserInfoOther != null && resultUserInfoOther.getResultCode() == 66560) {
			Gson gson = new Gson();
			UserOtherInfoResultVo response = null;
			try {
				response = gson.fromJson(resultUserInfoOther.getResultContent(), UserOtherInfoResultVo.class);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (response != null) {
				if (response.getState().equals("1")) {
					String userIName = response.getOther_nickname();
					if (TextUtils.isEmpty(userIName)) {
						activity.getTvNickName().setText("19196玩家昵称");
					} else {
						activity.getTvNickName().setText(userIName);
					}
				} else {
					activity.getTvNickName().setText("19196玩家昵称");
				}
			} else {
				Toast.makeText(activity, "获取用户信息失败！", Toast.LENGTH_SHORT).show();
			}
		} else {
			// The null check selects the generic failure text so a missing result is never
			// dereferenced; otherwise the raw result content is shown.
			Toast.makeText(activity, resultUserInfoOther == null ? "获取用户信息失败！" : resultUserInfoOther.getResultContent(), Toast.LENGTH_SHORT).show();
		}
	}

}
