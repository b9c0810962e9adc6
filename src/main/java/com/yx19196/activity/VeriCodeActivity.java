/*
 * Shows a phone-registration dialog. It checks a phone number, requests an SMS code for it, and
 * verifies that code before opening the phone registration screen. Clicks and edits arrive in
 * onClick and onTextChanged, which copy the trimmed inputs into phoneNum and phoneCode. getCode
 * and sendCode validate those values and start AsyncTasks that call the services off the main
 * thread and react in onPostExecute. Getting a code is a chain: isExistUserThread checks the
 * number, and only a state other than "1" starts GetCodeThread, which on success starts MyTimer to
 * drive the resend countdown through timerUI.
 */
package com.yx19196.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.yx19196.bean.CheckResponseVo;
import com.yx19196.bean.GetVerifyResponseVo;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.service.CheckPhoneCodeService;
import com.yx19196.service.CheckUserInfoService;
import com.yx19196.utils.Utils;

import java.io.InputStream;

/**
 *      通用的验证码的处理
 */
public class VeriCodeActivity extends BaseActivity implements TextWatcher,View.OnClickListener {
	
	public EditText et_veri_code;
	/**
	 * Trimmed phone number, refreshed on every click and every edit of the phone field, and read
	 * by all three background tasks.
	 */
	public String phoneNum;
	/**
	 * Trimmed code input, refreshed only in onClick, so it holds what the field contained at the
	 * last click.
	 */
	public String phoneCode;
	private Context context;
	private CheckBox cb;
	private EditText tv_label_phone;	
	private EditText et_phone_code;	
	private Button sendPhoneCode;	
	private Button getPhoneCode;
	private TextView tv_regist_normal;
	private  TextView tv_agreement_text;
	private ImageView regist_back;
	private AlertDialog regsitDialog;
	/**
	 * Resource ids are resolved by name in getResouceId and kept so onClick can compare the
	 * clicked view's id against them.
	 */
	private int labelPhoneId;
	private int etPhoneCodeId;
	private int getPhoneCodeId;
	private int sendPhoneCodeId;
	private int registNormalId;
	private int registBackId;
    /**
     * The what value MyTimer posts and timerUI switches on.
     */
    private final int UPDATE_TIMER = 1;
    /**
     * Countdown state written by MyTimer's background thread and by GetCodeThread, and read by
     * timerUI on the main thread.
     */
    public int secondsLeft = 60;
    private View view;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Captured before any task runs, because the AsyncTasks pass it to the services and use it
		// for toasts.
		context = this;		
		YXLoginActivity.isAuto = false;
		// The layout, style and view ids are all looked up by name through getIdentifier instead
		// of R constants; a name missing from the package yields 0.
		int regsit_phone_id=this.getResources().getIdentifier("regist_phone", "layout", this.getPackageName());
		view= LayoutInflater.from(context).inflate(regsit_phone_id, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context,this.getResources().getIdentifier("Dialog", "style", this.getPackageName()));
		regsitDialog = builder.create();
		regsitDialog.show();
		// Touches outside the dialog do not cancel it, so cancelling goes through the listener
		// below, for example from the back key.
		regsitDialog.setCanceledOnTouchOutside(false);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the EditTexts inside the dialog bring up the soft
		// keyboard.
		regsitDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		regsitDialog.getWindow().setContentView(view);
		// Width is fixed at 320dp converted to pixels, and height follows the content.
		regsitDialog.getWindow().setLayout(Utils.dip2px(context, 320), WindowManager.LayoutParams.WRAP_CONTENT);
		regsitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// A cancelled dialog sends the user back to the login screen and ends this
				// activity.
				openActivity(YXLoginActivity.class, null);
				finish();
			}
		});
		// Must run after view is inflated above, because it finds every child view inside it and
		// attaches the listeners.
		getResouceId();
		AppManager.getInstance().addActivity(this);
	}

    /**
     * Runs on the main thread. Each UPDATE_TIMER message from MyTimer relabels the button from the
     * seconds left, and the button is re-enabled once secondsLeft is 0 or less.
     */
    @SuppressLint("HandlerLeak")
	public Handler timerUI = new Handler(){  
        @Override  
        public void handleMessage(Message msg) {  
            switch (msg.what) {  
            case UPDATE_TIMER:  
            	  if (secondsLeft <=0)  
                  {  
                	  getPhoneCode.setEnabled(true);  
                	  getPhoneCode.setText("重新获取验证码");  
                  }  
                  else  
                  {  
                	  getPhoneCode.setText(secondsLeft + "秒后重新获取验证码");  
                	  getPhoneCode.setEnabled(false);  
                  } 
                  break;  
            }  
        }  
    };

	private void getResouceId() {
		labelPhoneId=view.getResources().getIdentifier("et_label_phone", "id", this.getPackageName());
		etPhoneCodeId=view.getResources().getIdentifier("et_phone_code", "id", this.getPackageName());
		getPhoneCodeId=view.getResources().getIdentifier("getPhoneCode", "id", this.getPackageName());
		sendPhoneCodeId=view.getResources().getIdentifier("sendPhoneCode", "id", this.getPackageName());
		registNormalId=view.getResources().getIdentifier("tv_regist_normal", "id", this.getPackageName());
		registBackId=view.getResources().getIdentifier("regist_back", "id", this.getPackageName());
		
		// This activity is the phone field's TextWatcher, so every edit reruns onTextChanged,
		// which refreshes phoneNum and toggles the get-code button.
		tv_label_phone = (EditText) view.findViewById(labelPhoneId);
        tv_label_phone.addTextChangedListener(this); 
        tv_label_phone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any editor action on the phone field requests a code and consumes the event by
				// returning true. No refresh is needed first, because onTextChanged keeps phoneNum
				// current.
				getCode();
				return true;
			}
		});
        et_phone_code = (EditText) view.findViewById(etPhoneCodeId);
        getPhoneCode = (Button) view.findViewById(getPhoneCodeId);
        getPhoneCode.setOnClickListener(this);
        sendPhoneCode = (Button) view.findViewById(sendPhoneCodeId);
        sendPhoneCode.setOnClickListener(this);
        tv_regist_normal = (TextView) view.findViewById(registNormalId);
        tv_regist_normal.setOnClickListener(this);

        // The agreement checkbox gates sendCode.
        cb=(CheckBox) view.findViewById(this.getResources().getIdentifier("cb_regist_phone", "id", this.getPackageName()));
        regist_back = (ImageView) view.findViewById(registBackId);
        regist_back.setOnClickListener(this);
        
        //用户协议
        tv_agreement_text = (TextView) view.findViewById(this.getResources().getIdentifier("tv_agreement_text", "id",this.getPackageName()));
        // The agreement text routes through onClick to the identity check at the top of that
        // method.
        tv_agreement_text.setOnClickListener(this);       
	}
	
	@Override
	public void onClick(View v) {		
		// Both inputs are re-read on every click, before dispatch, so getCode and sendCode see the
		// current text.
		phoneNum = tv_label_phone.getText().toString().trim();
		phoneCode=et_phone_code.getText().toString().trim();
		
		// Unlike the other ids, the next-step id is resolved here on each click rather than
		// cached.
		int btnNextId=this.getResources().getIdentifier("btn_next_step", "id", this.getPackageName());
		int id = v.getId();
		// This is an identity check separate from the id chain below. The raw agreement file is
		// read into a string and passed to AgreementActivity under the key "agreement".
		if(v == tv_agreement_text){
    		InputStream in = this.getResources().openRawResource(this.getResources().getIdentifier("yl_agreement", "raw",this.getPackageName())); 
        	String agreementText = Utils.getTXT2String(in);
        	Bundle bundle = new Bundle();
        	bundle.putString("agreement", agreementText);
    		openActivity(AgreementActivity.class, bundle);
    	}
		if (id == btnNextId) {
			onNextStep();
		} else if (id == getPhoneCodeId) {
			getCode();
		} else if (id == sendPhoneCodeId) {
			sendCode();
		} else if (id == registNormalId) {
			// Both navigation branches kill the top activity through AppManager, open the target
			// screen, then dismiss the dialog.
			AppManager.getInstance().killTopActivity();
			openActivity(YXOneKeyRegisterActivity.class, null);
			regsitDialog.dismiss();
		} else if (id == registBackId) {
			AppManager.getInstance().killTopActivity();
			openActivity(YXLoginActivity.class, null);
			regsitDialog.dismiss();
		}
	}
	/**
	 * 获取验证码
	 */
	public void getCode() {
		// Checks run in order: empty number, then format through Util.isMobileNo. Only a number
		// that passes both starts the existence check.
		if (Util.isNullOrEmpty(phoneNum)) {
			ShowToast("请输入手机号");
		} else if (!Util.isMobileNo(phoneNum)) {
			ShowToast("请输入正确的手机号");
		} else {
			new isExistUserThread().execute();			
		}
	}
	/**
	 * 验证验证码
	 */
	public void sendCode() {
    	// The checkbox is tested first; while it is unticked, no field validation runs. The code
    	// must be exactly 6 characters after trimming, so "12345" or "1234567" is rejected without
    	// a request.
    	if(cb.isChecked()){
			if (Util.isNullOrEmpty(phoneNum)) {
				ShowToast("请输入手机号");
			} else if (!Util.isMobileNo(phoneNum)) {
				ShowToast("请输入正确的手机号");
			} else if (Util.isNullOrEmpty(phoneCode) || 6 !=phoneCode.length()) {
				ShowToast("请输入6位的验证码");
			} else {
				new SendCodeThread().execute();
			}
    	}else{
    		ShowToast("请同意19196平台协议");
    	}
	}
	/**
	 * 下一步按钮按钮事件处理
	 *
	 */
	public void onNextStep() {
		String veri_code = et_veri_code.getText().toString();
		if (0 == veri_code.length()) {
			ShowToast("请输入手机验证码");
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,	int count) {
		// Runs on each edit. An empty or whitespace-only number disables the get-code button, and
		// any other text enables it.
		phoneNum = tv_label_phone.getText().toString().trim();
		if ("".equals(tv_label_phone.getText().toString().trim())) {
			getPhoneCode.setEnabled(false);
		} else {
            getPhoneCode.setEnabled(true);
		}
	}
	
	/**
	 * First step of getting a code. It asks CheckUserInfoService about phoneNum with the USERINFO
	 * flag in the background, then decides on the main thread whether to request the SMS.
	 */
	class isExistUserThread extends AsyncTask<String, String, HttpPostResultVo>{
		@Override
		protected HttpPostResultVo doInBackground(String... params) {
			HttpPostResultVo result =null;
			try {
				result = CheckUserInfoService.getInstance().getUserInfo(Constant.USER_INFO_FLAG.USERINFO, phoneNum, null, context);
			} catch (PackageManager.NameNotFoundException e) {
				// The exception is only printed, which leaves result null; onPostExecute shows
				// that as the network-failure toast.
				e.printStackTrace();
			}
			return result;
		}
		
		protected void onPostExecute(HttpPostResultVo result) {
			super.onPostExecute(result);
			// Pairs with the showLoading in onPreExecute.
			dismissLoading();
			if(result != null){
				// Only result code 66560 leads to JSON parsing; any other code shows the result
				// content itself as the toast.
				if (result.getResultCode()==66560) {
				Gson gson = new Gson();
				CheckResponseVo resultVo=null;
				// A parse failure is swallowed and leaves resultVo null, which falls through to
				// the network-failure toast.
				try {
					resultVo =gson.fromJson(result.getResultContent(), CheckResponseVo.class);
				} catch (Exception e) {
				}
				if (resultVo!=null) {
					// State "1" shows the already-registered toast, and any other state goes on to
					// GetCodeThread. The empty string passed to execute is not read by
					// doInBackground.
					if(!resultVo.getState().equals("1")){
						new GetCodeThread().execute("");
					}else if(resultVo.getState().equals("1")){
						ShowToast("该手机已被注册!");
					}
				}else{
					ShowToast("验证码获取失败，请检查网络是否正常，稍后重试！");
				}
			}else{
					Toast.makeText(context, result.getResultContent(), Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(context, "验证码获取失败，请检查网络是否正常，稍后重试！", Toast.LENGTH_SHORT).show();
			}
		}
		
		protected void onPreExecute() {
			super.onPreExecute();
			// The spinner stays up until onPostExecute calls dismissLoading.
			showLoading("正在获取验证码，请稍候...");
		}
	}
	
	/**
	 * Requests the SMS code. On state "1" it resets secondsLeft to 60 and starts a new MyTimer thread.
	 */
	class GetCodeThread extends AsyncTask<String, String, HttpPostResultVo>{
		@Override
		protected HttpPostResultVo doInBackground(String... params) {
			HttpPostResultVo result =null;
			try {
				result = CheckPhoneCodeService.getInstance().getCode(phoneNum, context);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return result;
		}
		
		protected void onPostExecute(HttpPostResultVo result) {
			super.onPostExecute(result);
			dismissLoading();
			// Uses the same 66560 gate as the existence check. A null result shows the generic
			// failure text instead of the content.
			if (result != null && result.getResultCode()==66560) {
			Gson gson = new Gson();
			GetVerifyResponseVo resultVo=null;
			try {
				resultVo =gson.fromJson(result.getResultContent(), GetVerifyResponseVo.class);
			} catch (Exception e) {
			}
			if (resultVo!=null) {
				if(!resultVo.getState().equals("1")){
					// Any state other than "1" shows the message from getErrcMsg.
					ShowToast(resultVo.getErrcMsg());
				}else if(resultVo.getState().equals("1")){
					ShowToast("已将验证码发送到您的手机!");
					secondsLeft=60;
	                new Thread(new MyTimer()).start();
				}
			}else{
				ShowToast("获取验证码失败！");
			}
			}else{
				ShowToast(result == null ? "获取验证码失败！" : result.getResultContent());
			}
		}
		
		protected void onPreExecute() {
			super.onPreExecute();
			showLoading("正在获取验证码,请稍候...");
		}
	}
	
	/**
	 * Decrements, sleeps one second, then posts an update. Starting from 60, the labels show 59
	 * down to 1. A count of 0 and then -1 both re-enable the button, and the loop stops after about 61
	 * seconds.
	 */
	private class MyTimer implements Runnable  
    {  
  
        @Override  
        public void run() {  
              
            do {  
                try {  
                	// The decrement happens before the sleep, so the first label arrives one
                	// second after start.
                	secondsLeft--;
                    Thread.sleep(1000);  
                } catch (InterruptedException e) {  
                    // An interrupt only cuts one sleep short, and the loop keeps going until
                    // secondsLeft drops below 0.
                    e.printStackTrace();  
                }  
                // The update is handed to timerUI, so the button changes run on the main thread
                // rather than on this one.
                timerUI.obtainMessage(UPDATE_TIMER).sendToTarget();  
                
            } while(secondsLeft >= 0) ;  
        }  
  
    }
	
	/**
	 * Verifies phoneCode for phoneNum through CheckPhoneCodeService. On state "1" it leaves this
	 * screen and opens YXRegisterByPhoneActivity with both values under "phone" and "code".
	 */
	class SendCodeThread extends AsyncTask<String, String, HttpPostResultVo>{
		@Override
		protected HttpPostResultVo doInBackground(String... params) {
			HttpPostResultVo result =null;
			try {
				result = CheckPhoneCodeService.getInstance().checkCode(phoneNum,phoneCode, context);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return result;
		}
		
		protected void onPostExecute(HttpPostResultVo result) {
			super.onPostExecute(result);
			dismissLoading();
			// A null result or any code other than 66560 skips parsing. A null result gets the
			// fixed failure text, and any other result shows its content.
			if (result != null && result.getResultCode()==66560) {
			Gson gson = new Gson();
			CheckResponseVo resultVo=null;
			try {
				resultVo =gson.fromJson(result.getResultContent(), CheckResponseVo.class);
			} catch (Exception e) {
			}
			if (resultVo!=null) {
				// Only states "0" and "1" are handled here; any other state shows nothing.
				if(resultVo.getState().equals("0")){
					ShowToast(resultVo.getErrcMsg());
				}else if(resultVo.getState().equals("1")){
						// Uses the same order as the navigation clicks: kill the top activity,
						// open the next screen, then dismiss the dialog.
						AppManager.getInstance().killTopActivity();
						Bundle ages = new Bundle();
						ages.putString("phone", phoneNum);
						ages.putString("code", phoneCode);
						openActivity(YXRegisterByPhoneActivity.class, ages);
						regsitDialog.dismiss();
				}
			}else{
				ShowToast("验证失败，请检查网络是否正常，稍后重试！");
			}
			}else{
				ShowToast(result == null ? "验证失败，请检查网络是否正常，稍后重试！" : result.getResultContent());
			}
		}
		
		protected void onPreExecute() {
			super.onPreExecute();
			// Cleared again by dismissLoading at the start of onPostExecute.
			showLoading("验证码校验中,请稍候...");
		}
	}
}
