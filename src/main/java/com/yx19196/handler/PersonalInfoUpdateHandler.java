/*
 * Applies the nickname-change result that PersonalInfoUpdateThread sends in msg.obj. On state "1"
 * the edit box text becomes the label and the views switch from edit mode back to display mode;
 * otherwise a toast is shown.
 */
package com.yx19196.handler;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.activity.FloatPersonalMainActivity;
import com.yx19196.bean.BaseResponse;
import com.yx19196.bean.HttpPostResultVo;

/**
 * 修改用户昵称
 */
public class PersonalInfoUpdateHandler extends Handler {

	private FloatPersonalMainActivity activity;
	
	public PersonalInfoUpdateHandler(FloatPersonalMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		HttpPostResultVo result = (HttpPostResultVo) msg.obj;
		// A null result or a code other than 66560 does nothing at all, with no toast and no view
		// change.
		if (result != null && result.getResultCode() == 66560) {
			Gson gson = new Gson();
			BaseResponse response = null;
			try {
				response = gson.fromJson(result.getResultContent(), BaseResponse.class);
			} catch (Exception e) {
			}
			if (response == null) {
				Toast.makeText(activity, "修改昵称失败！", Toast.LENGTH_SHORT).show();
			} else if (response.getState().equals("1")) {
				// The label takes the text still in the edit box, not a value from the response.
				activity.getTvNickName().setText(activity.getEtNickName().getText().toString());
				activity.getTvNickName().setVisibility(View.VISIBLE);
				activity.getEtNickName().setVisibility(View.GONE);
				activity.getBtnUpdateIName().setVisibility(View.GONE);
				activity.getIvUpdateIName().setVisibility(View.VISIBLE);
			} else {
				// The server's error message is shown with the long duration.
				Toast.makeText(activity, response.getErrcMsg(), Toast.LENGTH_LONG).show();
			}
		}
	}

}
