/*
 * Shows a quick-registration dialog prefilled with a generated account name, checks the fields and
 * the agreement box, and sends the request on a background AsyncTask. A successful reply stores
 * the credentials in the auto-login file and as a saved account with its token. It then hands the
 * name and token to LoginService.registerCallback and closes all registered activities. Cancel and
 * the back icon return to YXLoginActivity, and the other link switches to VeriCodeActivity.
 */
package com.yx19196.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.AppManager;
import com.yx19196.base.BaseActivity;
import com.yx19196.base.Constant;
import com.yx19196.base.Util;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.LoginResponseVo;
import com.yx19196.bean.UserLoginInfoVo;
import com.yx19196.db.UserLoginInfoDao;
import com.yx19196.service.LoginHttpRequest;
import com.yx19196.service.LoginService;
import com.yx19196.utils.Utils;

import java.io.InputStream;
import java.util.Date;

public class YXOneKeyRegisterActivity extends BaseActivity implements View.OnClickListener {
	private View view;
	private EditText userText2;
	private EditText pwdText2;
	private Button toRegisterFast;
	private CheckBox cb;
	/**
	 * The generated account name; used only to prefill the user field.
	 */
	private String loginName="";
	private TextView tv_regist_normal;
	private TextView tv_agreement_text;
	private ImageView iv_back;
	private Context context;
	private AlertDialog registNormalDialog;
	/**
	 * Created along with this activity and used only to insert the new account after a successful
	 * registration.
	 */
	private final UserLoginInfoDao mUserInfoDao = new UserLoginInfoDao(this);
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.context = this;
		int layoutId=getResources().getIdentifier("regist_normal","layout", getPackageName());
		view = LayoutInflater.from(context).inflate(layoutId, null);//创建自定义布局
		AlertDialog.Builder builder = new AlertDialog.Builder(context,getResources().getIdentifier("dialog","style", getPackageName()));
		registNormalDialog = builder.create(); 
		registNormalDialog.show();
		registNormalDialog.setCanceledOnTouchOutside(false);
		Window window=registNormalDialog.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//允许对话框中的输入框弹出软键盘
		window.setContentView(view);
		registNormalDialog.getWindow().setLayout(Utils.dip2px(context, 320), WindowManager.LayoutParams.WRAP_CONTENT);//设置布局位置和大小
		registNormalDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){ //重写返回键，返回登录界面
			@Override
			public void onCancel(DialogInterface dialog) {
				openActivity(YXLoginActivity.class, null);
				finish();
			}
		});
		dialogRegister();
		AppManager.getInstance().addActivity(this);
	}

	private void dialogRegister() {
		userText2 = (EditText) view.findViewById(getResources().getIdentifier("loginaccount2","id", getPackageName()));
		pwdText2 = (EditText) view.findViewById(getResources().getIdentifier("loginpassword2","id", getPackageName()));
		toRegisterFast = (Button) view.findViewById(getResources().getIdentifier("login2","id", getPackageName()));
		cb = (CheckBox) view.findViewById(getResources().getIdentifier("cb_regist_normal","id", getPackageName()));
		tv_regist_normal = (TextView) view.findViewById(getResources().getIdentifier("tv_regist_normal","id", getPackageName()));
		tv_agreement_text = (TextView) view.findViewById(getResources().getIdentifier("tv_agreement_text","id", getPackageName()));
		iv_back=(ImageView) view.findViewById(getResources().getIdentifier("iv_back","id", getPackageName()));
		
		tv_agreement_text.setOnClickListener(this);
		tv_regist_normal.setOnClickListener(this);
		toRegisterFast.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		
		// The name is two values from Util.getRandomCharacter plus the HHmmss part of a
		// yyyyMMddHHmmss timestamp. substring(8) of the 14-character string leaves 6 digits, so
		// with one character per call the name has 8 characters, inside the 6–20 limit checked on
		// submit.
		Date date=new Date();
		String time=Util.getFormatDateTime(date, "yyyyMMddHHmmss");
		loginName="" + Util.getRandomCharacter()+Util.getRandomCharacter()
				+ time.substring(8, time.length());
		userText2.setText(loginName);
	}
	
	
	
	
	@Override
	public void onClick(View v) {
		int id=v.getId();
		// These checks are separate ifs, not else-ifs, so each one is tested on every click,
		// though only one can match a given view.
		if (v == tv_agreement_text) {
			// The agreement text is read from the raw resource and passed to AgreementActivity in
			// the "agreement" extra.
			InputStream in = getResources().openRawResource(getResources().getIdentifier("yl_agreement","raw", getPackageName()));
			String str = Utils.getTXT2String(in);
			Bundle bundle=new Bundle();
			bundle.putString("agreement", str);
			openActivity(AgreementActivity.class, bundle);
		}
		if (v == tv_regist_normal) {
			// The top activity is closed before the new one opens, so this screen is replaced
			// rather than stacked.
			AppManager.getInstance().killTopActivity();
			openActivity(VeriCodeActivity.class, null);
			registNormalDialog.dismiss();
		}
		if(v == iv_back){
			AppManager.getInstance().killTopActivity();//关闭当前activity，返回到YXLoginActivity
			openActivity(YXLoginActivity.class,null);
			registNormalDialog.dismiss();
		}
		// Checks run in order: non-empty name, length 6–20, letters and digits only, non-empty
		// password, agreement checked. The first failure shows a toast and stops.
		if (id == getResources().getIdentifier("login2","id", getPackageName())) {
			if (userText2.getText().toString() == null|| userText2.getText().toString().trim().equals("")) {
				Toast.makeText(context, "请输入用户名", Toast.LENGTH_SHORT).show();
			} else {
				if (userText2.getText().toString().length()<6||userText2.getText().toString().length()>20) {
					Toast.makeText(context, "用户名长度需为6~20位数", Toast.LENGTH_SHORT).show();
				} else {
					if (!Util.isWordAndNum(userText2.getText().toString().trim())) {
						Toast.makeText(context, "用户名必须是字母或者数字", Toast.LENGTH_SHORT).show();
					}else {
						if(pwdText2.getText().toString() == null||pwdText2.getText().toString().trim().equals("")){
							Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
						}else {
							if(!cb.isChecked()){
								Toast.makeText(context, "你没有同意协议", Toast.LENGTH_SHORT).show();
							}else {
								// A new task is created on each submit because an AsyncTask
								// instance can run only once.
								new RegisterThread().execute();
							}
						}
					}
				}
			}
			
		}
	}
	
	class RegisterThread extends AsyncTask<String, String, HttpPostResultVo>{
		/**
		 * Copied from the fields in doInBackground so that onPostExecute saves exactly what was
		 * sent.
		 */
		private String userName;
		private String userPassword;
		@Override
		protected void onPreExecute() {
			showLoading("注册中,请稍候...");
		}
		@Override
		protected HttpPostResultVo doInBackground(String... params) {
			userName = userText2.getText().toString().trim();
			userPassword = pwdText2.getText().toString().trim();
			HttpPostResultVo result = null;
			try {
				// A NameNotFoundException is printed and leaves result null, which onPostExecute
				// reports as a network failure.
				result = LoginHttpRequest.getInstance().toRegister(userName, userPassword, null,
						context,false);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(HttpPostResultVo result) {
			super.onPostExecute(result);
			dismissLoading();
			if (result == null) {
				Toast.makeText(context, "注册失败，请检查网络是否正常，稍后重试！", Toast.LENGTH_SHORT).show();
				return;
			}
			// Replies are handled as in login: only code 66560 is parsed, other codes show their
			// content, and state "1" is success.
			if (result.getResultCode() == 66560) {
				Gson gson = new Gson();
				LoginResponseVo resultVo = null;
				try {
					resultVo = gson.fromJson(result.getResultContent(),LoginResponseVo.class);
				} catch (Exception e) {
				}
				if (resultVo != null) {
					if (resultVo.getState().equals("1")) {
						registNormalDialog.dismiss();
						Toast.makeText(context, "恭喜您,注册成功!", Toast.LENGTH_SHORT).show();
						Constant.USERNAME = resultVo.getUsername();
						Constant.GAMENAME = resultVo.getGamename();
						UserLoginInfoVo user = new UserLoginInfoVo();
						user.setUserName(userName);
						user.setPassWord(userPassword);
						UserLoginInfoDao info=new UserLoginInfoDao(context);
						// Writes the credentials file read by the auto-login path in
						// YXLoginActivity.
						info.saveData(userName,userPassword);
						String time = Util.getCurrentTime();
						user.setLastLoginTime(time);
						// The new account is saved with its token, using one timestamp for both
						// the last login time and the token time.
						user.setToken(resultVo.getToken());
						user.setTokenTime(time);
						mUserInfoDao.insert(user); // 保存
						Intent intent = new Intent();
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("userName", resultVo.getUsername());
						intent.putExtra("token", resultVo.getToken());
						LoginService.getInstance().registerCallback(context, intent);
						// registerCallback runs first, and then every registered activity is
						// closed.
						AppManager.getInstance().killAllActivity();
					}else {
						Toast.makeText(context, resultVo.getErrcMsg(), Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(context, "注册失败，请检查网络是否正常，稍后重试！", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, result.getResultContent(), Toast.LENGTH_SHORT).show();
			}
		}
	}


	
}
