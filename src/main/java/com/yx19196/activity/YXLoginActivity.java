/*
 * Shows a login dialog over a title-less activity, checks the typed account and password, and
 * sends the request through LoginAsyncTask, whose result comes back in onTaskCompleted. Saved
 * accounts are loaded from UserLoginInfoDao on every resume and offered in a drop-down
 * PopupWindow; its OptionsAdapter reports picks and deletions back as Handler messages. A stored
 * credentials file plus an incoming "flag" extra can start an automatic login before the dialog
 * appears. mCurrentUser is shared state: resume, list picks and clicks all set it, and the
 * completion handler saves it with token fields chosen by its auto-login and remember flags.
 */
package com.yx19196.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.yx19196.service.LoginService;
import com.yx19196.utils.Utils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YXLoginActivity extends BaseActivity implements Handler.Callback, TextWatcher,
		View.OnClickListener, Serializable {
	private static final long serialVersionUID = -7148690664103254029L;
	/**
	 * Static, so a true flag from one launch stays set for later instances unless a later intent
	 * carries a "flag" extra.
	 */
	public static boolean isAuto = false;
	/**
	 * The existence of this file, together with isAuto, decides whether onCreate tries an
	 * automatic login from saved credentials.
	 */
	public static File file = new File(UserLoginInfoDao.FILE_NAME_SAVE);
	private AlertDialog mExitDialog;
	private Context context;
	private AlertDialog loginDialog;
	private View view;
	private EditText userText;
	private EditText pwdText;
	private Button toLogon;
	private Button toRegister;
	private TextView forgetPwd;
	/**
	 * Password field text as typed at the last login click; onTaskCompleted saves it with userName
	 * after a successful login.
	 */
	private String rawPass;
	private String pwdString;
	private String userString;

	private PopupWindow selectPopupWindow = null;
	private OptionsAdapter optionsAdapter = null;
	private Handler handler;
	/**
	 * Popup width in pixels, taken from dropdownWidth once it has been laid out.
	 */
	private int pwidth;
	private ListView listView = null;
	/**
	 * Set after the first drop-down click builds the handler and popup, so they are created only
	 * once.
	 */
	private boolean popupInitialized = false;
	/**
	 * Flips on each drop-down click and only drives the arrow image's selected state.
	 */
	private boolean isSelect = false;
	private LinearLayout dropdownWidth;
	private LinearLayout rl_login;
	private ImageView imgDropDown;

	private UserLoginInfoDao mUserLoginDao;
	private List<UserLoginInfoVo> mUsers;
	private UserLoginInfoVo mCurrentUser;
	/**
	 * The running login request; null when none is in flight, which lets doLogin start a new one.
	 */
	private LoginAsyncTask mLoginTask;
	private String userName;
	private UserLoginInfoDao info;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		// The optional "flag" extra must be a Boolean; it overwrites the static isAuto for this
		// launch and later ones.
		if (getIntent().getExtras() != null && getIntent().getExtras().get("flag") != null) {
			isAuto = (Boolean) getIntent().getExtras().get("flag");
		}

		// Auto-login path: the saved JSON must hold string "username" and "password" keys. The
		// request starts here, yet the dialog below is still built, so it stays visible while the
		// task runs.
		if (file.exists() && isAuto) {
			info = new UserLoginInfoDao(context);
			String jsonText = info.readData();
			JSONObject jsonObject;
			String nameStr = "";
			String pwdStr = "";
			try {
				jsonObject = new JSONObject(jsonText);
				nameStr = (String) jsonObject.get("username");
				pwdStr = (String) jsonObject.get("password");
			} catch (JSONException e) {
				// Unparseable saved data hands control to LoginService.normalLogin and returns
				// before any dialog or DAO is created.
				Log.i("解析失败 ", "error");
				LoginService.getInstance().normalLogin(context);
				return;
			}
			mCurrentUser = new UserLoginInfoVo();
			mCurrentUser.setUserName(nameStr);
			mCurrentUser.setPassWord(pwdStr);
			// Marks the password as remembered, so unless auto-login is also set, onTaskCompleted
			// keeps the password and clears the token fields.
			mCurrentUser.setRemberPass(1);
			doLogin(mCurrentUser);
		}

		// Layouts, ids and styles are looked up by name at run time through getIdentifier, so
		// these resource names must exist in the host package.
		int layoutId = getResources().getIdentifier("login", "layout", getPackageName());
		view = LayoutInflater.from(context).inflate(layoutId, null);// 创建自定义布局
		AlertDialog.Builder builder = new AlertDialog.Builder(context, getResources()
				.getIdentifier("dialog", "style", getPackageName()));
		loginDialog = builder.create();
		loginDialog.show();
		loginDialog.setCanceledOnTouchOutside(false);
		loginDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);// 允许对话框中的输入框弹出软键盘
		loginDialog.getWindow().setContentView(view);
		loginDialog.getWindow().setLayout(Utils.dip2px(context, 320),
				WindowManager.LayoutParams.WRAP_CONTENT);// 设置布局位置和大小
		// Back or cancel closes every activity registered with AppManager, not just this one.
		loginDialog.setOnCancelListener(new DialogInterface.OnCancelListener() { // 重写返回键，退出整个游戏
					@Override
					public void onCancel(DialogInterface dialog) {
						AppManager.getInstance().killAllActivity();
						finish();
					}
				});
		initView();
		mUserLoginDao = new UserLoginInfoDao(this);
		mUsers = new ArrayList<UserLoginInfoVo>();
		AppManager.getInstance().addActivity(this);
	}

	/**
	 * Asks the input method manager to show the keyboard for v; a null view is ignored.
	 */
	public static void showSoftInputMethod(Context context, View v) {
		if (v != null) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(v, 0);/** 第二个参数为可视模式，有0、1、... */
		}
	}

	/**
	 * Binds widgets from the inflated dialog view and routes clicks to onClick and text changes to
	 * onTextChanged; it must run after view is inflated.
	 */
	private void initView() {
		userText = (EditText) view.findViewById(getResources().getIdentifier("loginaccount", "id",
				getPackageName()));
		pwdText = (EditText) view.findViewById(getResources().getIdentifier("loginpassword", "id",
				getPackageName()));
		toLogon = (Button) view.findViewById(getResources().getIdentifier("login", "id",
				getPackageName()));
		toRegister = (Button) view.findViewById(getResources().getIdentifier("register", "id",
				getPackageName()));
		forgetPwd = (TextView) view.findViewById(getResources().getIdentifier("tv_find_pwd", "id",
				getPackageName()));
		forgetPwd.setOnClickListener(this);
		toLogon.setOnClickListener(this);
		toRegister.setOnClickListener(this);
		dropdownWidth = (LinearLayout) view.findViewById(getResources().getIdentifier(
				"dropdownWidth", "id", getPackageName()));
		rl_login = (LinearLayout) view.findViewById(getResources().getIdentifier("rl_login", "id",
				getPackageName()));
		imgDropDown = (ImageView) view.findViewById(getResources().getIdentifier("btn_select", "id",
				getPackageName()));
		imgDropDown.setOnClickListener(this);
		userText.addTextChangedListener(this);
		pwdText.addTextChangedListener(this);
	}

	/**
	 * Runs on the first drop-down click rather than in onCreate because dropdownWidth reports a
	 * width of 0 until it has been laid out. The Handler created here is the one OptionsAdapter
	 * uses to send its messages.
	 */
	private void initWedget() {
		handler = new Handler(this);
		/******* 下拉框的宽度作为弹出窗口的宽度 *******/
		pwidth = dropdownWidth.getWidth();
		initPopuWindow();
	}

	/**
	 * Reloads saved accounts in place so the adapter, which holds this same list instance, sees
	 * the new contents.
	 */
	private void initDatas() {
		mUsers.clear();
		mUsers.addAll(mUserLoginDao.getUserLoginInfo(5));
	}

	private void initPopuWindow() {

		View loginwindow = this.getLayoutInflater().inflate(
				getResources().getIdentifier("options", "layout", getPackageName()), null);
		listView = (ListView) loginwindow.findViewById(getResources().getIdentifier("list", "id",
				getPackageName()));
		// The adapter shares mUsers and the handler; row picks and deletes come back to
		// handleMessage with the row position.
		optionsAdapter = new OptionsAdapter(this, handler, mUsers);
		listView.setAdapter(optionsAdapter);

		// Focusable popup sized to the drop-down row width and to its content height.
		selectPopupWindow = new PopupWindow(loginwindow, pwidth, LayoutParams.WRAP_CONTENT, true);
		selectPopupWindow.setOutsideTouchable(true);
		selectPopupWindow.setBackgroundDrawable(new BitmapDrawable()); // 这里必须要有背景哦，不然popupwindow没法让它消失
	}

	public void popupWindwShowing() {
		/**
		 * 将弹出窗口与按钮的左边对齐。相对于按钮左下边的偏移量X，Y
		 **/
		float barHeight = getResources().getDimension(
				getResources().getIdentifier("login_input_line_padding", "dimen", getPackageName()));
		// Anchored at the bottom-left of rl_login with no offset.
		selectPopupWindow.showAsDropDown(rl_login, 0, 0);
	}

	private void dismissPopWindow() {
		selectPopupWindow.dismiss();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// selIndex is the position in mUsers sent by OptionsAdapter; it is read before the switch
		// and indexes the list directly.
		Bundle b = msg.getData();
		int selIndex = b.getInt("selIndex");
		mCurrentUser = mUsers.get(selIndex);
		switch (msg.what) {
		// what 1 is a pick: fill the fields from the chosen account and close the list.
		case 1:
			initLoginData(mCurrentUser);
			dismissPopWindow();
			break;
		// what 2 is a delete: remove the account from storage and from the list, and close the
		// popup once the last account is gone.
		case 2:
			// 删除
			mUserLoginDao.delete(mCurrentUser);
			// 重置用户界面
			userText.setText("");
			pwdText.setText("");
			mUsers.remove(selIndex);
			if (mUsers != null && mUsers.size() == 0) {
				dismissPopWindow();
			}
			optionsAdapter.notifyDataSetChanged();
			break;
		}
		// Returning false lets the Handler also run its own message dispatch.
		return false;
	}

	@Override
	public void onClick(View v) {
		// Both fields are read and trimmed on every click, whichever view was tapped.
		userString = userText.getText().toString().trim();
		pwdString = pwdText.getText().toString().trim();
		int id = v.getId();
		if (v == toLogon) {
			if (userString == null || userString.equals("")) {
				Toast.makeText(context, "请输入用户名", Toast.LENGTH_SHORT).show();
			} else {
				// The account must be 6 to 20 characters inclusive after trimming; a 5-letter name
				// stops here with a toast.
				if (userString.length() < 6 || userString.length() > 20) {
					Toast.makeText(context, "用户名长度需为6~20位数", Toast.LENGTH_SHORT).show();
				} else {
					if (pwdString == null || pwdString.equals("")) {
						Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
					} else {
						userName = userText.getText().toString().trim();
						rawPass = pwdText.getText().toString().trim();
						// Keeps the saved account, from a list pick or from onResume, when the
						// names match; otherwise starts a fresh record.
						if (mCurrentUser == null || !userName.equals(mCurrentUser.getUserName())) {
							mCurrentUser = new UserLoginInfoVo();
						}
						// A record without a stored password gets the typed text encrypted by
						// Util.getEncryptStr; a record that already has one, as filled in by a
						// list pick, sends the field text unchanged.
						if (TextUtils.isEmpty(mCurrentUser.getPassWord())) {
							// 用户密码进行加密
							mCurrentUser.setPassWord(Util.getEncryptStr(rawPass));
						} else {
							mCurrentUser.setPassWord(rawPass);
						}
						mCurrentUser.setUserName(userName);
						doLogin(mCurrentUser);
					}
				}
			}
		} else if (v == toRegister) {
			openActivity(VeriCodeActivity.class, null);
			loginDialog.dismiss();
		} else if (id == getResources().getIdentifier("btn_select", "id", getPackageName())) {
			if (!isSelect) {
				isSelect = true;
				imgDropDown.setSelected(isSelect);
			} else {
				isSelect = false;
				imgDropDown.setSelected(isSelect);
			}
			// The body runs at most once, because popupInitialized turns true on the first pass.
			while (!popupInitialized) {
				initWedget();
				popupInitialized = true;
			}
			if (popupInitialized) {
				popupWindwShowing();
			}
		} else if (id == getResources().getIdentifier("tv_find_pwd", "id", getPackageName())) {
			openActivity(FindPwdActivity.class, null);
			loginDialog.dismiss();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Login is disabled only when both fields are empty after trimming; text in either one
		// enables it.
		if ("".equals(userText.getText().toString().trim())
				&& "".equals(pwdText.getText().toString().trim())) {
			toLogon.setEnabled(false);
		} else {
			toLogon.setEnabled(true);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the list reflects deletes and new saves; the first saved entry
		// becomes mCurrentUser, although the fields are not filled from it.
		initDatas();
		if (mUsers != null && mUsers.size() > 0) {
			mCurrentUser = mUsers.get(0);
		}
	}

	private void initLoginData(UserLoginInfoVo user) {
		userText.setText(user.getUserName());
		// Needs a non-null stored password; surrounding spaces are trimmed before display.
		pwdText.setText(user.getPassWord().trim());
	}

	private void saveLoginUser(UserLoginInfoVo user) {
		mUserLoginDao.insert(user);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The task is detached from this activity before being stored, so the saved state holds no
		// reference to this instance; doLogin reattaches it.
		if (mLoginTask != null) {
			mLoginTask.setActivity(null);
			outState.putSerializable("LoginTask", mLoginTask);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Null when no login was running, in which case doLogin starts a new task.
		mLoginTask = (LoginAsyncTask) savedInstanceState.getSerializable("LoginTask");
	}

	/**
	 * 处理登录请求的结果
	 */
	void onTaskCompleted(HttpPostResultVo result) {
		// Only resultCode 66560 is parsed as a server reply; any other non-null result shows its
		// content as the message, and a null result shows nothing.
		if (result != null && result.getResultCode() == 66560) {
			Gson gson = new Gson();
			LoginResponseVo resultVo = null;
			try {
				// A parse failure is swallowed and leaves resultVo null, which falls through to
				// the network-error toast.
				resultVo = gson.fromJson(result.getResultContent(), LoginResponseVo.class);
			} catch (Exception e) {
			}
			if (resultVo != null) {
				// State "1" is success; any other state shows the server's errcMsg and reports
				// "fail" through loginCallback while the dialog stays open.
				if (resultVo.getState().equals("1")) {
					// 保存登录数据
					Toast.makeText(context, "用户登录成功!", Toast.LENGTH_SHORT).show();
					Constant.USERNAME = resultVo.getUsername();
					Constant.GAMENAME = resultVo.getGamename();
					info = new UserLoginInfoDao(context);
					// Writes the credentials file that the auto-login path in onCreate reads back.
					info.saveData(userName, rawPass);
					String time = Util.getCurrentTime();
					// Token fields follow the account flags: auto-login stores a non-empty new
					// token, remember-password keeps only the password, and otherwise both
					// password and token are cleared before saving.
					if (mCurrentUser.getAutoLogin() == 1) {
						if (!TextUtils.isEmpty(resultVo.getToken())) {
							mCurrentUser.setToken(resultVo.getToken());
							mCurrentUser.setTokenTime(time);
						}
					} else if (mCurrentUser.getRemberPass() == 1) {
						mCurrentUser.setToken("");
						mCurrentUser.setTokenTime("");
					} else {
						mCurrentUser.setPassWord("");
						mCurrentUser.setToken("");
						mCurrentUser.setTokenTime("");
					}
					mCurrentUser.setLastLoginTime(time);
					saveLoginUser(mCurrentUser);

					// save data call back before the loginSheet disappear;
					Intent intent = new Intent();
					intent.putExtra("userName", mCurrentUser.getUserName());
					intent.putExtra("token", resultVo.getToken());
					intent.putExtra("state", "success");
					// loginCallback gets this activity as its context, so it runs before
					// killAllActivity closes the registered activities.
					LoginService.getInstance().loginCallback(this, intent);
					AppManager.getInstance().killAllActivity();
				} else {
					Toast.makeText(context, resultVo.getErrcMsg(), Toast.LENGTH_LONG).show();
					Intent intent = new Intent();
					intent.putExtra("state", "fail");
					LoginService.getInstance().loginCallback(this, intent);
				}
			} else {
				Toast.makeText(context, "登陆异常，请检查网络是否正常，稍后重试！", Toast.LENGTH_SHORT).show();
			}
		} else if (result != null) {
			Toast.makeText(context, result.getResultContent(), Toast.LENGTH_SHORT).show();
		}
		// Cleared on every completion, success or failure, so the next login click starts a new
		// request.
		mLoginTask = null;
	}

	private void doLogin(UserLoginInfoVo user) {
		// An existing task means a request is already in flight: it is only pointed at this
		// activity, and no second request is sent.
		if (mLoginTask != null) {
			// 当screen动了，这个就初始化
			mLoginTask.setActivity(this);
		} else {
			mLoginTask = new LoginAsyncTask(this);
			mLoginTask.setActivity(this);
			mLoginTask.execute(new UserLoginInfoVo[] { user });
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing the dialogs here keeps their windows from outliving the activity.
		if (mExitDialog != null && mExitDialog.isShowing()) {
			mExitDialog.dismiss();
		}
		if (loginDialog != null && loginDialog.isShowing()) {
			loginDialog.dismiss();
		}
	}
}
