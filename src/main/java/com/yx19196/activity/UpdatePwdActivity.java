/*
 * Shows a set-new-password form inside a fixed-width AlertDialog hosted by this activity, for the
 * user name passed in the intent. Confirm checks the length locally, then an AsyncTask posts the
 * new password through FindPwdHttpRequest. On a success state the dialog closes, the credentials
 * are saved and used to log in again, and every activity tracked by AppManager is finished. The
 * other dialog buttons, and cancelling, lead to the login or registration screens.
 */
package com.yx19196.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.yx19196.bean.BaseResponse;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.UserLoginInfoVo;
import com.yx19196.db.UserLoginInfoDao;
import com.yx19196.service.FindPwdHttpRequest;
import com.yx19196.service.LoginService;
import com.yx19196.utils.Utils;

/**
 * 更新密码界面
 * 
 */
public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back;
	private TextView tv_regist_normal;
	private Button mBtnConfirm;
	private EditText mEtPassWord;
	private Gson mGson;//Json解析
	private String mUserName;
	private String mUpdatePwd;
	private View view;
	private FindPwdHttpRequest mFindPwdService;
	/**
	 * Holds all visible UI: the activity sets no content view, and every view is found inside the
	 * dialog's inflated layout.
	 */
	private AlertDialog updatePasswordDialog;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置AlertDialog背景的布局并设置宽度，高度自行撑开
		int layoutId = getResources().getIdentifier("reset_password","layout",getPackageName());
		view = LayoutInflater.from(context).inflate(layoutId, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context,getResources().getIdentifier("Dialog","style",getPackageName()));
		updatePasswordDialog = builder.create();
		updatePasswordDialog.show();
		updatePasswordDialog.setCanceledOnTouchOutside(false);//点击外面不消失
		updatePasswordDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//让对话框中的输入框可以弹出软键盘
		updatePasswordDialog.getWindow().setContentView(view);
		// 320dp is converted to pixels by Utils.dip2px; the height follows the content.
		updatePasswordDialog.getWindow().setLayout(Utils.dip2px(context, 320.0F), WindowManager.LayoutParams.WRAP_CONTENT);//设置窗口的大小
		// Cancelling, for example with the back key, returns to the login screen and finishes this
		// activity; outside taps are already kept from cancelling.
		updatePasswordDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				openActivity(YXLoginActivity.class, null);
				UpdatePwdActivity.this.finish();
			}
		});
		// initView needs the view inflated above. mGson is first used only in onPostExecute, after
		// a confirm tap.
		initView();
		initData();
		mGson = new Gson();
		// Registers with AppManager so the killTopActivity and killAllActivity calls below can
		// reach this activity.
		AppManager.getInstance().addActivity(this);
	}

	private void initData() {
		Intent intent = this.getIntent();
		// Requires extras carrying userName, the account whose password is replaced.
		mUserName = intent.getExtras().getString("userName");
		mFindPwdService = new FindPwdHttpRequest(this);
	}

	private void initView() {
		// Lookups go through view, the dialog layout, because the activity itself has no content
		// view.
		int btnConfirmId = view.getResources().getIdentifier("update_btn_pwd",
				"id", getPackageName());
		int etPassWordId = view.getResources().getIdentifier("update_pwd_et_pwd",
				"id", getPackageName());

		tv_regist_normal = (TextView) view.findViewById(getResources()
				.getIdentifier("tv_regist_normal", "id", getPackageName()));
		tv_regist_normal.setOnClickListener(this);

		back = (ImageView) view.findViewById(getResources().getIdentifier(
				"iv_back", "id", getPackageName()));
		back.setOnClickListener(this);

		mBtnConfirm = (Button) view.findViewById(btnConfirmId);
		mBtnConfirm.setOnClickListener(this);

		mEtPassWord = (EditText) view.findViewById(etPassWordId);

	}

	@Override
	public void onClick(View v) {
		if (v == tv_regist_normal) {
			// Each exit finishes the top tracked activity, opens the target screen and closes the
			// dialog, in that order.
			AppManager.getInstance().killTopActivity();
			openActivity(YXOneKeyRegisterActivity.class, null);
			updatePasswordDialog.dismiss();
		}
		if (v == back) {
			AppManager.getInstance().killTopActivity();
			openActivity(YXLoginActivity.class, null);
			updatePasswordDialog.dismiss();
		}
		if (v == mBtnConfirm) {
			updatePwd();
		}
	}

	//异步更新密码的方法
	private void updatePwd() {
		// Kept in a field because the background task and updateUserDb read it after this method
		// returns.
		mUpdatePwd = mEtPassWord.getText().toString().trim();
		if(TextUtils.isEmpty(mUpdatePwd)){
			Toast.makeText(UpdatePwdActivity.this, "请输入确认密码！", Toast.LENGTH_SHORT).show();
		}else if(validatePassWord(mUpdatePwd)){
			// Each valid tap starts a new task; the loading indicator is shown before the request
			// and dismissed when the result arrives.
			new AsyncTask<Void, Integer, HttpPostResultVo>() {

			@Override
				protected void onPreExecute() {
					super.onPreExecute();
					UpdatePwdActivity.this.showLoading("正在提交...");
				}

				@Override
				protected HttpPostResultVo doInBackground(Void... params) {
					HttpPostResultVo result = null;
					try {
						// A NameNotFoundException leaves result null, which onPostExecute reports
						// with the network-failure message.
						result = mFindPwdService.updatePwd(mUserName, mUpdatePwd);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					return result;
				}

				@Override
				protected void onPostExecute(HttpPostResultVo result) {
					UpdatePwdActivity.this.dismissLoading();
					// Only this exact result code has its content parsed as JSON. Any other code
					// shows the raw content as the toast text.
					if (result != null
							&& result.getResultCode() == 66560) {
						BaseResponse baseRes = null;
						// A parse failure is swallowed and leaves baseRes null, which falls to the
						// network-failure message below.
						try {
							baseRes = mGson.fromJson(result.getResultContent(),
									BaseResponse.class);
						} catch (Exception e) {
						}
						if (baseRes != null) {
							// State "1" leads to the success path; any other state shows the
							// server's error message.
							if (baseRes.getState().equals("1")) {
								updatePasswordDialog.dismiss();
								// 更新密码成功之后，立即保存更新的密码并重新登录
								UserLoginInfoDao userDao = new UserLoginInfoDao(
										UpdatePwdActivity.this.getApplicationContext());
								// The new password is saved, used for a fresh login, and written
								// again as a user record before every tracked activity is
								// finished.
								userDao.saveData(mUserName, mUpdatePwd);
								LoginService.getInstance().autoOtherLogin(mUserName, mUpdatePwd);
								
								updateUserDb();
								ShowToast("修改密码成功！");
								AppManager.getInstance().killAllActivity();
							} else {
								ShowToast(baseRes.getErrcMsg());
							}
						} else {
							ShowToast("修改密码失败，请检查网络是否正常，稍后重试！");
						}
					} else {
						ShowToast(result == null ? "修改密码失败，请检查网络是否正常，稍后重试！" : result.getResultContent());
					}
					super.onPostExecute(result);
				}
			}.execute();
		}
	}
	//更新密码之后更新UserDb数据库中的密码
	private void updateUserDb(){
		UserLoginInfoVo userLoginInfoVo = new UserLoginInfoVo();
		userLoginInfoVo.setUserName(mUserName);
		userLoginInfoVo.setPassWord(mUpdatePwd);
		// Token and token time are set to empty strings and the last login time to now; the record
		// is then inserted through UserLoginInfoDao.
		userLoginInfoVo.setToken("");
		userLoginInfoVo.setTokenTime("");
		userLoginInfoVo.setLastLoginTime(Utils.getCurrentTime());// 系统当前时间
		UserLoginInfoDao userDao = new UserLoginInfoDao(UpdatePwdActivity.this);
		userDao.insert(userLoginInfoVo);
	}
	/**
	 * 密码规则校验
	 */
	private boolean validatePassWord(String passWord) {
		if (TextUtils.isEmpty(passWord)) {
			ShowToast("请输入密码!");
			return false;
		}
		// Only length is tested, with inclusive bounds: a 5-character password fails, 6 and 20
		// pass, 21 fails.
		if (passWord.length() < 6 || passWord.length() > 20) {
			ShowToast("密码为6-20位数字或字母!");
			return false;
		}
		return true;
	}

}
