/*
 * Drives the SDK's login, account switch, logout and exit flows through one lazily created shared
 * object that keeps the latest context and caller callbacks. toLogin first looks for stored
 * credentials, from a content provider query and then from a local file when auto-login is on, and
 * passes them to AutoLoginService; if there are none it opens YXLoginActivity. Results return
 * through loginCallback and registerCallback, which forward to the stored callbacks, so toLogin or
 * switchAccout must run before them. A successful login shows a switch-account dialog, and how
 * that dialog is dismissed decides whether the caller is told and whether the voucher and advert
 * threads start.
 */
package com.yx19196.service;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.yx19196.activity.YXLoginActivity;
import com.yx19196.base.Constant;
import com.yx19196.bean.UserLoginInfoVo;
import com.yx19196.callback.IExitDispatcherCallback;
import com.yx19196.callback.ILoginDispatcherCallback;
import com.yx19196.callback.IRegisterDispatcherCallback;
import com.yx19196.db.UserLoginInfoDao;
import com.yx19196.handler.DialogAdvanceHandler;
import com.yx19196.handler.DialogAdvanceThread;
import com.yx19196.handler.VoucherListHandler;
import com.yx19196.handler.VoucherListThread;
import com.yx19196.widget.ExitLoginDialog;
import com.yx19196.widget.SwitchAccoutDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginService {

	/**
	 * Created on the first getInstance call and reused afterwards, so every field below keeps its
	 * value between SDK calls.
	 */
	private static LoginService instance;
	/**
	 * Each callback stays null until toLogin, switchAccout or exit stores one; later calls replace
	 * it.
	 */
	private ILoginDispatcherCallback loginCallback;
	private IRegisterDispatcherCallback registerCallback;
	private IExitDispatcherCallback exitCallback;
	/**
	 * The credentials most recently read by toLogin from the provider row or the saved file.
	 */
	private String cUserName;
	private String cPassWord;
	/**
	 * Overwritten by every public entry point, so dialogs and dispatches use whichever context
	 * arrived last.
	 */
	private Context mContext;

	private UserLoginInfoDao userDao;

	private LoginService() {
	}

	public static LoginService getInstance() {
		if (instance == null) {
			instance = new LoginService();
		}
		return instance;
	}
	/**
	 * 进入登录
	 * @param context
	 */
	public void toLogin(Context context,ILoginDispatcherCallback loginIDispatcherCallback,
			IRegisterDispatcherCallback registerIDispatcherCallback) {
		mContext = context;
		this.loginCallback = loginIDispatcherCallback;
		this.registerCallback=registerIDispatcherCallback;
		userDao = new UserLoginInfoDao(context);
		Cursor cursor = getUserInfo(context);
		// A null cursor (the query failed) and an empty cursor both skip this branch; otherwise
		// only the first row's userName and passWord columns are used.
		if (cursor != null && cursor.moveToFirst()) {

			//自动登陆
			cUserName = cursor.getString(cursor.getColumnIndex("userName"));
			cPassWord = cursor.getString(cursor.getColumnIndex("passWord"));
			cursor.close();
			//静默自动登陆
			autoOtherLogin(cUserName, cPassWord);
		}else if (YXLoginActivity.file.exists() && YXLoginActivity.isAuto) {
			if (cursor != null)
				cursor.close();
			userDao = new UserLoginInfoDao(context);
			// The saved text must be JSON with "username" and "password" keys; on a parse error
			// the login screen opens and the return skips autoOtherLogin.
			String jsonText = userDao.readData();
			try {
				JSONObject jsonObject=new JSONObject(jsonText);
				cUserName=(String)jsonObject.get("username");
				cPassWord=(String)jsonObject.get("password");
			} catch (JSONException e) {
				Log.i("解析失败 ", "error");
				normalLogin(mContext);
				return;
			}
		
			autoOtherLogin(cUserName, cPassWord);
		}else {
			if (cursor != null)
				cursor.close();
			normalLogin(mContext);
		}
	}
	/**
	 * 通过内容提供者获取当前用户信息，主要包括用户名和密码两项
	 * @param context
	 * @return
	 */
	private Cursor getUserInfo(Context context) {
		Uri uri = Uri.parse("content://com.youlongnet.lulu/getcurrentuser");
		Cursor c = null;
		// Any exception from the query is swallowed, so c stays null and toLogin treats it like an
		// empty result.
		try {
			c = context.getContentResolver().query(uri, null, null, null, null);
		} catch (Exception e) {
			
		}
		return c;
	}
	/**
	 * 切换帐号
	 * @param context
	 */
	public void switchAccout(Context context,ILoginDispatcherCallback loginCallbak,IRegisterDispatcherCallback registerCallback) {
		// Unlike toLogin, stored credentials are never tried; the login screen always opens, but
		// the new callbacks are stored first so the results reach this caller.
		mContext = context;
		Intent intent = new Intent();
		intent.putExtra("flag", false);
		intent.setClass(context, YXLoginActivity.class);
		// Needed because the context may not be an Activity, and starting an activity from one
		// without this flag fails.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		loginCallback = loginCallbak;
		this.registerCallback=registerCallback;
		context.startActivity(intent);
	}
	/**
	 * 注销
	 * @param context
	 */
	public void logout(Context context)
	{
		mContext=context;
		// The stored row is kept, so its user name survives, but password, token and token time
		// are blanked and auto-login is set to 0.
		Constant.USERNAME="";
		UserLoginInfoDao dao = new UserLoginInfoDao(context);
		// getUserLoginInfo(1) is queried twice; the first call only checks that a row exists.
		if (dao.getUserLoginInfo(1).size() > 0) {
			UserLoginInfoVo userLoginInfo = dao.getUserLoginInfo(1).get(0);
			userLoginInfo.setPassWord("");
			userLoginInfo.setToken("");
			userLoginInfo.setAutoLogin(0);
			userLoginInfo.setTokenTime("");
			dao.update(userLoginInfo);
		}
	}
	/**
	 * 静默自动登陆接口
	 * @param name
	 * @param pwd
	 */
	public void autoOtherLogin(String name, String pwd) {
		// Takes the current mContext and callbacks, so it relies on toLogin having stored them
		// first.
		AutoLoginService autoLogin = new AutoLoginService(name, pwd, mContext, loginCallback, registerCallback);
		autoLogin.doAutoOtherLogin();
	}
	/**
	 * 打开登陆界面
	 */
	public void normalLogin(Context context){
		Intent intent = new Intent();
		intent.putExtra("flag", false);
		intent.setClass(context, YXLoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	/**
	 * 退出游戏
	 * @param context
	 */
	public void exit(final Context context,final IExitDispatcherCallback exitCallbak){
		mContext=context;
		this.exitCallback=exitCallbak;
		final ExitLoginDialog exitDialog=new ExitLoginDialog(mContext);
		// On the exit button the caller's onExit runs first with the home intent. Then the dialog
		// closes, the home screen opens, the global names are cleared, and System.exit(0) ends the
		// process.
		exitDialog.setExit(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setAction(Intent.ACTION_MAIN);
				intent.putExtra("exit", "success");
				exitCallback(context,intent);
				exitDialog.dimiss();
				context.startActivity(intent);
				Constant.USERNAME="";
				Constant.GAMENAME="";
				System.exit(0);
			}
		});
		exitDialog.show();
	}
	/**
	 * 退出游戏回调
	 * @param context
	 * @param intent
	 */
	public void exitCallback(Context context, Intent intent) {
		// Needs exit() to have stored exitCallback first.
		exitCallback.onExit(context, intent);
		
	}
	/**
	 * 登录派遣接口
	 * @param context
	 * @param intent
	 */
	public void loginCallback(Context context, Intent intent){
		// An empty or missing state does nothing. "success" waits for the switch dialog before the
		// caller is told. Any other state goes straight to the login callback, using mContext
		// rather than the context passed in.
		String state = intent.getStringExtra("state");
		if(!TextUtils.isEmpty(state)){
			if(state.equals("success"))
			{			
				showSwitchDialog(intent);
			}else{
				loginCallback.onFinished(mContext, intent);
			}
		}
		
	}
	/**
	 * 注册派遣接口
	 * @param context
	 * @param intent
	 */
	public void registerCallback(Context context, Intent intent){
		registerCallback.onFinished(context, intent);
	}
	/**
	 * 显示Dialog以及针对Dialog消失后的处理
	 * @param intent
	 */
	private void showSwitchDialog(final Intent intent) {
		// The dialog shows the logged-in userName and is opened with show(2000). The dismiss
		// listener reads isSwitchAccount, and the click handler sets it to true, so tapping means
		// the caller is not told and the login screen opens instead.
		final String uName=intent.getStringExtra("userName");
		final SwitchAccoutDialog switchDialog =new SwitchAccoutDialog(mContext);
		switchDialog.setUserName(uName);
		switchDialog.addOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switchDialog.dimiss();
				switchDialog.setIsSwitchAccount(true);
				LoginService.getInstance().normalLogin(mContext);
			}
		});
		switchDialog.show(2000);
		
		switchDialog.setDimssListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(switchDialog.isSwitchAccount()==false)
				{
					loginCallback.onFinished(mContext,intent);
					//登陆成功后去获取一次代金券列表
					VoucherListHandler voucherListHandler = new VoucherListHandler(mContext);
					VoucherListThread vouListThread = new VoucherListThread(mContext, voucherListHandler);
					vouListThread.start();
					new DialogAdvanceThread(mContext, new DialogAdvanceHandler(mContext)).start();
				}
			}
		});
	}
}
