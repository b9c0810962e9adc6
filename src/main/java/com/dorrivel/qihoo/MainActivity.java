/*
 * Demo game screen that builds one button per entry in names and sends each click to a YLGameSDK
 * call for pay, account switch, logout, exit, floating window or role upload. Login is requested
 * as soon as the activity is created, and the same login and register callbacks are reused when
 * switching accounts. Activity results are passed on to PayCallBackhandler so screens started by
 * the payment flow can report back.
 */
package com.dorrivel.qihoo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.yx19196.bean.ExtendDataInfo;
import com.yx19196.bean.OrderInfoVo;
import com.yx19196.callback.IExitDispatcherCallback;
import com.yx19196.callback.ILoginDispatcherCallback;
import com.yx19196.callback.IPaymentCallback;
import com.yx19196.callback.IRegisterDispatcherCallback;
import com.yx19196.pay.ClosePaymentCallBack;
import com.yx19196.pay.PayCallBackhandler;
import com.yx19196.utils.YLGameSDK;

/**
 * 示例游戏：只做游戏一方的调用。
 */
public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Button labels; each label's index plus one becomes its button id, so reordering this array
	 * changes which SDK call each button triggers in onClick.
	 */
	String[] names = { "支付", "切换帐号", "注销", "退出", "悬浮窗", "上传角色" };

	ILoginDispatcherCallback loginCallback = new ILoginDispatcherCallback() {
		@Override
		public void onFinished(Context context, Intent intent) {
		}
	};

	IRegisterDispatcherCallback registerCallback = new IRegisterDispatcherCallback() {
		@Override
		public void onFinished(Context context, Intent intent) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < names.length; i++) {
			Button button = new Button(this);
			button.setText(names[i]);
			// Ids start at 1 rather than 0 to match cases 1 to 6 in onClick; for example the third
			// label gets id 3 and reaches the logout case.
			button.setId(i + 1);
			button.setOnClickListener(this);
			layout.addView(button);
		}
		setContentView(layout);
		YLGameSDK.login(this, loginCallback, registerCallback);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 1:
			OrderInfoVo order = new OrderInfoVo();
			order.setAmount("1");
			order.setUserName(com.yx19196.base.Constant.USERNAME);
			// The millisecond time keeps demo order numbers apart between clicks; two clicks one
			// second apart get numbers that differ by 1000.
			order.setOrder("demo" + System.currentTimeMillis());
			order.setServerNum("1");
			order.setPlayerName("示例角色");
			order.setExtra("demo");
			order.setProductName("60元宝");
			YLGameSDK.performPay(this, order, new IPaymentCallback() {
				@Override
				public void onPaymentFinished(String paymentState) {
				}
			}, new ClosePaymentCallBack() {
				@Override
				public void onClosePay(Context ctxt, String msg) {
				}
			});
			break;
		case 2:
			YLGameSDK.switchAccout(this, loginCallback, registerCallback);
			break;
		case 3:
			YLGameSDK.logout(this);
			break;
		case 4:
			YLGameSDK.exit(this, new IExitDispatcherCallback() {
				@Override
				public void onExit(Context context, Intent intent) {
				}
			});
			break;
		case 5:
			YLGameSDK.bindYxFloat(this);
			break;
		case 6:
			ExtendDataInfo data = new ExtendDataInfo();
			data.setRoleId("1");
			data.setRoleName("示例角色");
			data.setRoleLevel("1");
			data.setServerId("1");
			data.setServerName("一区");
			YLGameSDK.submitExtendData(this, data);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded so PayCallBackhandler sees results from screens the payment
		// flow started; without this call they never reach it.
		PayCallBackhandler.PayResult(requestCode, resultCode, data, this);
	}
}
