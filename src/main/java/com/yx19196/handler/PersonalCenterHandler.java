/*
 * Runs on the handler's looper thread and unpacks up to three HttpPostResultVo results from the
 * message Bundle under "userInfo", "vouchList" and "lbBalance", the keys PersonalCenterThread
 * fills. Each result is parsed with Gson and shown in FloatPersonalMainActivity: phone binding
 * state, voucher count and coin balance. The three sections are independent. A null result is
 * skipped silently, and a code other than 66560 toasts the raw result content. The loading dialog
 * is dismissed only after all three sections have run.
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
import com.yx19196.bean.LBBalanceResponseVo;
import com.yx19196.bean.PayVoucher;
import com.yx19196.bean.UserInfoResultVo;
import com.yx19196.bean.VoucherResponseVo;

import java.util.List;

/**
 * 获取用户的登录信息，余额
 */
public class PersonalCenterHandler extends Handler {

	/**
	 * Source of the views and setters this handler writes into; the handler only updates them and
	 * never creates them.
	 */
	private FloatPersonalMainActivity activity;
	
	public PersonalCenterHandler(FloatPersonalMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bd = msg.getData();
		// A missing key reads as null and skips that section; PersonalCenterThread leaves voucher
		// and balance null unless its flag is USERINFO.
		HttpPostResultVo resultUserInfo = (HttpPostResultVo) bd.get("userInfo");
		HttpPostResultVo resultVoucher = (HttpPostResultVo) bd.get("vouchList");
		HttpPostResultVo resultLbBalance = (HttpPostResultVo) bd.get("lbBalance");
		
		if (resultUserInfo != null && resultUserInfo.getResultCode() == 66560) {
			Gson gson = new Gson();
			UserInfoResultVo response = null;
			// A parse exception leaves response null, which leads to the failure toast below.
			try {
				response = gson.fromJson(resultUserInfo.getResultContent(), UserInfoResultVo.class);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (response != null) {
				if (response.getState().equals("1")) {
					String userBindPhone = response.getUser_phone();
					if (TextUtils.isEmpty(userBindPhone)) {
						activity.getTvUserState().setText("未设置");
					} else {
						// The phone number is stored on the activity first, so later screens can
						// read it, and then the label switches to the bound text.
						activity.setBindingPhoneNum(userBindPhone);
						activity.getTvUserState().setText("已绑定");
					}
				} else {
					activity.getTvUserState().setText("未设置");
					Toast.makeText(activity, "获取用户信息失败！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity, "获取用户信息失败！", Toast.LENGTH_SHORT).show();
			}
		} else if (resultUserInfo != null) {
			Toast.makeText(activity, resultUserInfo.getResultContent(), Toast.LENGTH_SHORT).show();
		}
		
		if (resultVoucher != null && resultVoucher.getResultCode() == 66560) {
			Gson gson = new Gson();
			VoucherResponseVo response = null;
			try {
				response = gson.fromJson(resultVoucher.getResultContent(), VoucherResponseVo.class);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (response != null) {
				if (response.getState().equals("1")) {
					List<PayVoucher> vouchersList = response.getData();
					activity.setVouchersList(vouchersList);
					// The label is the list size plus a unit suffix; for example, three vouchers
					// show "3张".
					activity.getTvVouNum().setText(vouchersList.size() + "张");
				} else {
					activity.getTvVouNum().setText("0 张");
				}
			} else {
				Toast.makeText(activity, "获取代金券数据失败！", Toast.LENGTH_SHORT).show();
			}
		} else if (resultVoucher != null) {
			Toast.makeText(activity, resultVoucher.getResultContent(), Toast.LENGTH_SHORT).show();
		}
		
		if (resultLbBalance != null && resultLbBalance.getResultCode() == 66560) {
			Gson gson = new Gson();
			LBBalanceResponseVo response = null;
			try {
				response = gson.fromJson(resultLbBalance.getResultContent(), LBBalanceResponseVo.class);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (response != null) {
				// When state is not "1", the balance label keeps its previous text and no toast is
				// shown.
				if (response.getState().equals("1")) {
					int lbBalance = response.getCoin();
					activity.getTvLB().setText("龙币余额："+lbBalance);
				}
			} else {
				Toast.makeText(activity, "获取龙币信息失败！", Toast.LENGTH_SHORT).show();
			}
		} else if (resultLbBalance != null) {
			Toast.makeText(activity, resultLbBalance.getResultContent(), Toast.LENGTH_SHORT).show();
		}
		
		// 关闭加载框
		if (activity.getLoadingDialog() != null) {
			// Placed after all three sections so the dialog stays up until every result has been
			// applied.
			activity.getLoadingDialog().dismiss();
		}
		
	}

}
