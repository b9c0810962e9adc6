/*
 * Static entry points the game calls; each one forwards to LoginService, PaymentService,
 * AppStatusService or SubmitGameInfoThread. login and logout also write YXLoginActivity.isAuto,
 * which LoginService.toLogin checks before it may use the saved file for a silent login.
 */
package com.yx19196.utils;

import android.content.Context;
import android.content.Intent;

import com.yx19196.activity.YXLoginActivity;
import com.yx19196.bean.ExtendDataInfo;
import com.yx19196.bean.OrderInfoVo;
import com.yx19196.callback.IExitDispatcherCallback;
import com.yx19196.callback.ILoginDispatcherCallback;
import com.yx19196.callback.IPaymentCallback;
import com.yx19196.callback.IRegisterDispatcherCallback;
import com.yx19196.handler.SubmitGameInfoThread;
import com.yx19196.pay.ClosePaymentCallBack;
import com.yx19196.service.AppStatusService;
import com.yx19196.service.LoginService;
import com.yx19196.service.PaymentService;

public class YLGameSDK {

	
	/**
	 * 登陆
	 * @param context 应用上下文
	 * @param loginCallbak　登录接口回调
	 * @param registerCallback 注册接口回调
	 */
	public static void login(Context context,ILoginDispatcherCallback loginCallbak,IRegisterDispatcherCallback registerCallback){
		// Only ever sets the flag to true. If the file exists, this undoes a false left by logout,
		// and the saved credentials are tried again.
		if(YXLoginActivity.file.exists()){
			YXLoginActivity.isAuto = true;
		}
		// 调用登录
		LoginService.getInstance().toLogin(context,loginCallbak,registerCallback);
	}
	/**
	 * 支付
	 * @param context 应用上下文
	 * @param orderInfo　开发商提供订单信息
	 * @param paymentCallback　支付接口回调
	 * @param closePaymentCallBack 关闭支付回调
	 */
	public static void performPay(Context context,OrderInfoVo orderInfo,IPaymentCallback paymentCallback,ClosePaymentCallBack closePaymentCallBack){
		
		PaymentService.getInstance().performPay(context, orderInfo, paymentCallback,closePaymentCallBack);
	}
	
	/**
	 * 切换帐号
	 * @param context　应用上下文
	 * @param loginCallbak　登录接口回调
	 * @param registerCallback　注册接口回调
	 */
	public static void switchAccout(Context context,ILoginDispatcherCallback loginCallbak,IRegisterDispatcherCallback registerCallback){
		LoginService.getInstance().switchAccout(context,loginCallbak,registerCallback);
	}
	
	/**
	 * 注销
	 * @param context　应用上下文
	 */
	public static void logout(Context context){
		// Cleared before the stored row is blanked. It stays false until the next login call finds
		// the file.
		YXLoginActivity.isAuto=false;
		LoginService.getInstance().logout(context);
	}
	
	/**
	 * 退出
	 * @param context　应用上下文
	 * @param exitCallbak　退出接口回调
	 */
	public static void exit(Context context,IExitDispatcherCallback exitCallbak){
		LoginService.getInstance().exit(context,exitCallbak);
	}
	
	/**
	 *  开启悬浮窗
	 *  @param context 应用上下文
	 */
	public static void bindYxFloat(Context context)
	{
		// Starts AppStatusService as a started service; nothing here binds to it or stops it.
		Intent intent = new Intent(context, AppStatusService.class);
		context.startService(intent);	
	}
	/**
	 * 上传游戏角色信息
	 * @param context 应用上下文
	 * @param data 扩展数据信息Bean
	 */
	public static void submitExtendData(Context context, ExtendDataInfo data)
	{
		// The thread object is built but neither kept nor started here, so any upload must be
		// started by its constructor.
		new SubmitGameInfoThread(context, data);
	}
}
