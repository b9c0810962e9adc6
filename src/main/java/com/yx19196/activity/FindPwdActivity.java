/*
 * Runs the phone-verification step of password recovery inside an AlertDialog shown over this
 * activity. Sending a code first looks up the account's bound phone (GetBindPhoneTask). It then
 * requests an SMS code for that phone (GetVerifyTask) and starts a 60-second countdown thread that
 * posts ticks to timerUI. Submitting repeats the user lookup, then checks the typed code in
 * checkVerify; on success it opens UpdatePwdActivity with the account name. bindUserPhoneStr and
 * userName carry state between these stages. Network calls run in AsyncTasks whose onPostExecute
 * runs on the main thread.
 */
package com.yx19196.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.AppManager;
import com.yx19196.base.BaseActivity;
import com.yx19196.base.Constant;
import com.yx19196.base.Util;
import com.yx19196.bean.CheckResponseVo;
import com.yx19196.bean.GetVerifyResponseVo;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.UserInfoResultVo;
import com.yx19196.service.CheckUserInfoService;
import com.yx19196.service.FindPwdHttpRequest;
import com.yx19196.utils.Utils;

public class FindPwdActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener {

	/**
	 * Ids found by name in initView and matched against the clicked view's id in onClick.
	 */
	private int resendVerifyId;
	private int verifySubmitId;
	/**
	 * Root of the inflated dialog layout; every widget is looked up under it, not in the
	 * activity's own content.
	 */
	private View view;
	
	private EditText mTextUserName;
	private Button mBtnResendVerify;
	private Button mBtnCheckVerify;
	private EditText mEtVerifyCode;
	
	private ImageView iv_back;

	private AlertDialog resetPasswordDialog;
	
	private FindPwdHttpRequest mFindPwdService;
	private Gson mGson;
	/**
	 * Message what-value for countdown ticks; timerUI ignores any other.
	 */
	private final int UPDATE_TIMER = 1;
	/**
	 * Written by the MyTimer thread and read by timerUI; reset to 60 each time a code is sent
	 * successfully.
	 */
	private int secondsLeft = 60;
	/**
	 * Phone taken from the user-info response; it stays empty until a lookup parses. While it is
	 * empty, checkVerify sends the typed account text instead.
	 */
	private String bindUserPhoneStr = "";
	/**
	 * Trimmed account text, refreshed by onTextChanged on every edit; getCode validates this
	 * value, not the field itself.
	 */
	String userName = "";

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		YXLoginActivity.isAuto = false;

		int rsPwdId = getResources().getIdentifier(
				"reset_password_by_phone", "layout", getPackageName());
		view = LayoutInflater.from(context).inflate(rsPwdId, null);

		// The window's setContentView follows show(), so the custom view replaces the content the
		// AlertDialog installs when first shown.
		AlertDialog.Builder builder = new AlertDialog.Builder(context,
				getResources().getIdentifier("Dialog", "style", getPackageName()));
		resetPasswordDialog = builder.create();
		resetPasswordDialog.show();
		resetPasswordDialog
				.setCanceledOnTouchOutside(false);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the dialog's EditTexts.
		resetPasswordDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		resetPasswordDialog.getWindow().setContentView(view);
		// Width is 320dp converted to pixels; height wraps the content.
		resetPasswordDialog.getWindow().setLayout(Utils.dip2px(context, 320.0f), WindowManager.LayoutParams.WRAP_CONTENT);
		// Outside touches are disabled, so cancelling (for example with the back key) is the path
		// that returns to login and finishes here.
		resetPasswordDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				openActivity(YXLoginActivity.class, null);
				finish();
			}
		});

		initView();
		mFindPwdService = new FindPwdHttpRequest(this);
		// Registered with AppManager, whose killTopActivity is called on back and after a correct
		// code.
		AppManager.getInstance().addActivity(this); 
	}

	private void initView() {
		int txtUserNameId = view.getResources().getIdentifier(
				"findpwd_index_et_username", "id", getPackageName());
		mTextUserName = (EditText) view.findViewById(txtUserNameId);
		mTextUserName.addTextChangedListener(this);
		mTextUserName
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// 键盘的键盘完成，执行
						getCode();
						return true;
					}
				});
		resendVerifyId = view.getResources().getIdentifier(
				"btn_resend_veri_code", "id", getPackageName());
		verifySubmitId = view.getResources().getIdentifier(
				"findpwd_verify_btn_submit", "id", getPackageName());
		
		iv_back = (ImageView) view.findViewById(getResources().getIdentifier(
				"iv_back", "id", getPackageName()));
		
		iv_back.setOnClickListener(this);

		int etVerifyCodeId = view.getResources().getIdentifier(
				"et_veri_code", "id", getPackageName());
		mBtnResendVerify = (Button) view.findViewById(resendVerifyId);
		mBtnCheckVerify = (Button) view.findViewById(verifySubmitId);
		mEtVerifyCode = (EditText) view.findViewById(etVerifyCodeId);

		mBtnResendVerify.setOnClickListener(this);
		mBtnCheckVerify.setOnClickListener(this);

		// Single Gson instance that every task uses to parse response JSON.
		mGson = new Gson();
	}

	/**
	 * Built on the main thread with the activity, so messages from MyTimer's worker thread update
	 * the button there; secondsLeft is read when each message is handled.
	 */
	@SuppressLint("HandlerLeak")
	public Handler timerUI = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == UPDATE_TIMER) {
				// At zero or below the countdown is over, so the button gets its resend label back
				// and is enabled. Otherwise it shows the remaining seconds, e.g. "59s", and stays
				// disabled.
				if (secondsLeft <= 0) {
					mBtnResendVerify.setEnabled(true);
					mBtnResendVerify.setText("重新获取验证码");
				} else {
					mBtnResendVerify.setText(secondsLeft + "s");
					mBtnResendVerify.setEnabled(false);
				}
			}
		}

	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The back image is matched by reference and the buttons by id. Back closes the top
		// tracked activity, reopens login and dismisses the dialog.
		if (v == iv_back) {
			AppManager.getInstance().killTopActivity();
			openActivity(YXLoginActivity.class, null);
			resetPasswordDialog.dismiss();
		}
		if (id == resendVerifyId) {
			getCode();
		} else if (id == verifySubmitId) {
			verifySubmit();
		}
	}

	private void getCode() {
		// 获取绑定的手机号码，并发送验证码
		if (validateUserName(userName)) {
			new GetBindPhoneTask().execute(userName);
		}
	}

	private boolean validateUserName(String userName) {
		// A null or empty message from the service means the name passed. Any other text is shown
		// as a toast and rejects it.
		String message = mFindPwdService.validateUsername(userName);
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(FindPwdActivity.this, message, Toast.LENGTH_SHORT)
					.show();
			return false;
		} else {
			return true;
		}
	}

	// 获取用户绑定的手机
	private class GetBindPhoneTask extends
			AsyncTask<String, Integer, HttpPostResultVo> {

		/**
		 * Set from params[0] on the worker thread; separate from the activity's userName field.
		 */
		String userName;

		@Override
		protected void onPreExecute() {
			showLoading("正在请求...");
		}

		@Override
		protected HttpPostResultVo doInBackground(String... params) {
			userName = params[0];
			// 调用接口，查询手机号码
			HttpPostResultVo result = null;
			try {
				result = CheckUserInfoService.getInstance().getUserInfo(
						Constant.USER_INFO_FLAG.USERINFO,
						userName,
						null, context);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(HttpPostResultVo result) {
			dismissLoading();

			// Only result code 66560 leads to parsing. Any other code shows the returned content
			// as the message, and a null result shows the generic network text.
			if (result != null && result.getResultCode() == 66560) {
				String resultJson = result.getResultContent();
				UserInfoResultVo userInfo = null;
				// Parse errors are swallowed and leave userInfo null. bindUserPhoneStr is
				// overwritten only when parsing succeeds, even if the phone comes back empty.
				try {
					userInfo = mGson.fromJson(resultJson, UserInfoResultVo.class);
					bindUserPhoneStr = userInfo.getUser_phone();
				} catch (Exception ex) {

				}
				if (userInfo != null) {
					// State "0" shows the server's error text and "1" continues; any other state
					// shows nothing.
					if (userInfo.getState().equals("0")) {
						ShowToast(userInfo.getErrcMsg());
					} else if (userInfo.getState().equals("1")) {
						// A code is requested only when a phone is bound and Util.isMobileNo
						// accepts it.
						if(TextUtils.isEmpty(bindUserPhoneStr)){
							ShowToast("请先绑定手机号码！");
						}else if(!Util.isMobileNo( bindUserPhoneStr)){
							ShowToast("您绑定的为非手机号码，请联系平台客服！");
						}else{
							new GetVerifyTask().execute(bindUserPhoneStr);
						}
					}
				} else {
					ShowToast("操作失败，请检查网络是否正常，稍后重试！");
				}
			} else {
				ShowToast(result == null ? "操作失败，请检查网络是否正常，稍后重试！" : result.getResultContent());
			}
		}
	}

	// 手机验证码
	private class GetVerifyTask extends
			AsyncTask<String, Integer, HttpPostResultVo> {
		private String phoneNum = "";

		@Override
		protected void onPreExecute() {
			showLoading("正在获取验证码...");
		}

		@Override
		protected HttpPostResultVo doInBackground(String... params) {
			phoneNum = params[0];
			HttpPostResultVo resultVo = null;
			try {
				// The code goes to the bound phone, not to the typed account.
				resultVo = mFindPwdService.getVerify(phoneNum);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return resultVo;
		}

		@Override
		protected void onPostExecute(HttpPostResultVo result) {
			dismissLoading();
			if (result != null
					&& result.getResultCode() == 66560) {
				String resultJson = result.getResultContent();
				GetVerifyResponseVo verifyCodeVo = null;
				try {
					verifyCodeVo = mGson.fromJson(resultJson, GetVerifyResponseVo.class);
				} catch (Exception e) {
				}
				if (verifyCodeVo == null) {
					ShowToast("操作失败，请检查网络是否正常，稍后重试！");
				} else if (verifyCodeVo.getState().equals("1")) {
					// The counter is reset before the thread starts. The first tick arrives about
					// a second later, showing "59s" and disabling the button.
					secondsLeft = 60;
					new Thread(new MyTimer()).start();
					
				} else {
					Toast.makeText(FindPwdActivity.this,
							verifyCodeVo.getErrcMsg(), Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(FindPwdActivity.this, result == null ? "操作失败，请检查网络是否正常，稍后重试！" : result.getResultContent(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 定时器
	private class MyTimer implements Runnable {
		@Override
		public void run() {
			// Starting at 60, each pass decrements, sleeps a second, then posts a tick, so ticks
			// follow values 59, 58 … 0 and then -1 before the loop stops. timerUI reads
			// secondsLeft when it handles a tick, so both the 0 and -1 ticks enable the button.
			do {
				secondsLeft--;
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				timerUI.obtainMessage(UPDATE_TIMER).sendToTarget();
			} while (secondsLeft >= 0);
		}
	}

	// 验证验证码
	private void checkVerify() {
		final String userInput = mTextUserName.getText().toString().trim();
		final String userInputVerify = mEtVerifyCode.getText().toString().trim();
		// The bound phone if a lookup filled it, otherwise the typed account text.
		final String sendPhone = TextUtils.isEmpty(bindUserPhoneStr) ? userInput
				: bindUserPhoneStr;
		new AsyncTask<String, Integer, HttpPostResultVo>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected HttpPostResultVo doInBackground(String... params) {
				HttpPostResultVo result;
				try {
					result = mFindPwdService.checkVerify(sendPhone,
							userInputVerify);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					result = null;
				}
				return result;
			}

			@Override
			protected void onPostExecute(HttpPostResultVo result) {
				if (result != null
						&& result.getResultCode() == 66560) {
					String resultJson = result.getResultContent();
					CheckResponseVo checkVerifyVo = null;
					try {
						checkVerifyVo = mGson.fromJson(resultJson,
								CheckResponseVo.class);
					} catch (Exception e) {
					}
					
					if(checkVerifyVo!=null){
						// State "1" means the code matched. The top activity is then closed,
						// UpdatePwdActivity starts with the typed account under "userName", and
						// the dialog is dismissed. Any other state shows the server's error text.
						if (checkVerifyVo.getState().equals("1")) {
							// 验证成功并跳转修改密码
							AppManager.getInstance().killTopActivity();
							Intent intent = new Intent(FindPwdActivity.this, UpdatePwdActivity.class);
							Bundle data = new Bundle();
							data.putString("userName", userInput);
							intent.putExtras(data);
							startActivity(intent);
							resetPasswordDialog.dismiss();
						} else {
							// 验证码错误
							ShowToast(checkVerifyVo.getErrcMsg());
						}
					}else{
						ShowToast("操作失败，请检查网络是否正常，稍后重试！");
					}

				} else {
					Toast.makeText(FindPwdActivity.this,
							result == null ? "操作失败，请检查网络是否正常，稍后重试！" : result.getResultContent(), Toast.LENGTH_SHORT)
							.show();
				}
				super.onPostExecute(result);
			}
		}.execute("");
	}

	// 提交验证信息
	private void verifySubmit() {
		final String userInput = mTextUserName.getText().toString().trim();
		final String userInputVerify = mEtVerifyCode.getText().toString().trim();
		// Locally, only the account must be non-empty and the code exactly 6 characters after
		// trimming; "12345" or "1234567" gets the six-digit prompt.
		if (TextUtils.isEmpty(userInput)) {
			ShowToast("请输入账号!");
		} else if (!Util.isNullOrEmpty(userInputVerify)
				&& 6 == userInputVerify.length()) {

			// The user info is fetched again for the typed account, so bindUserPhoneStr is
			// refreshed before checkVerify. checkVerify runs only when state is "1".
			new AsyncTask<String, Integer, HttpPostResultVo>() {

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected HttpPostResultVo doInBackground(String... params) {
					// 调用接口，查询手机号码
					HttpPostResultVo result;
					try {
						result = CheckUserInfoService.getInstance()
								.getUserInfo(
										Constant.USER_INFO_FLAG.USERINFO,
										userInput,
										null, context);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
						result = null;
					}
					return result;
				}

				@Override
				protected void onPostExecute(HttpPostResultVo result) {
					dismissLoading();

					if (result != null && result.getResultCode() == 66560) {
						UserInfoResultVo userInfo = null;
						try {
							String resultJson = result.getResultContent();
							userInfo = mGson.fromJson(resultJson,
									UserInfoResultVo.class);
							bindUserPhoneStr = userInfo.getUser_phone();
						} catch (Exception ex) {

						}
						if (userInfo != null) {
							if (userInfo.getState().equals("0")) {
								ShowToast(userInfo.getErrcMsg());
							} else if (userInfo.getState().equals("1")) {
								checkVerify();
							}
						} else {
							ShowToast("操作失败，请检查网络是否正常，稍后重试！");
						}
					} else {
						ShowToast(result == null ? "操作失败，请检查网络是否正常，稍后重试！" : result.getResultContent());
					}
				}
			}.execute("");
		} else {
			ShowToast("请输入6位的验证码!");
		}
	}
	

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Keeps userName in sync with the field. The resend button is enabled for any non-empty
		// trimmed account, even during a countdown, until the next tick disables it again.
		userName = mTextUserName.getText().toString().trim();
		//如果账号为空直接禁用重新发送验证码按钮
		if(("").equals(userName))
		{
			mBtnResendVerify.setEnabled(false);
		}else {
			mBtnResendVerify.setEnabled(true);
		}
		
	}

	// 电话中间4位隐藏
	private String getPhoneNumber(String phoneNum) {
		// Keeps characters 0–2 and index 7 onward and replaces indices 3–6 with '*', so
		// "12345678901" becomes "123****8901". Input shorter than 7 characters makes substring
		// throw.
		String startStr = phoneNum.substring(0, 3);
		String endStr = phoneNum.substring(7, phoneNum.length());
		String subString = phoneNum.substring(3, 7);
		StringBuffer centerStr = new StringBuffer("");
		char[] array = subString.toCharArray();
		for (int i = 0; i < array.length; i++) {
			String charStr = String.valueOf(array[i]);
			charStr = charStr.replace(String.valueOf(array[i]), "*");
			centerStr.append(charStr);
		}
		return startStr + centerStr + endStr;
	}

}
