/*
 * Walks the user through binding a phone number in three stages on one screen, reusing a single
 * input field and confirm button. The field first takes the login password, which firstStage sends
 * to CheckPwdAsynctask. secondStage then turns the field into an 11-digit phone input and requests
 * a code through GetCodeAsyncTask. secondNextStage switches the confirm action to bindPhone, which
 * sends user name, phone and code to BindPhoneAsyncTask, and thirdStage shows the success panel.
 * Each stage replaces the confirm button's click listener, so the stage methods must run in this
 * order.
 */
package com.yx19196.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx19196.base.FloatBaseActivity;
import com.yx19196.handler.BindPhoneAsyncTask;
import com.yx19196.handler.CheckPwdAsynctask;
import com.yx19196.handler.GetCodeAsyncTask;

/**
 * 绑定手机（密保设置）
 */
public class PersonalSecurityActivity extends FloatBaseActivity{

	public final int UPDATE_TIMER = 0x0001;
	private TextView tvStageTwo,tvStageThree;
	private TextView tvStageTwoText,tvStageThreeText;
	private TextView tvTips;//第一行提示语句
	private TextView tvPhoneError;//手机号码格式错误提示
	private EditText etSecurity;
	private Button btnConfirm;
	private LinearLayout llMain,llNewMain;
	public Button btnGetCode;//重新获取验证码按钮
	private String mUserName;//用户名
    private String mCode;//验证码
    private String mUserInputPhone;//用户输入的电话号码
    /**
     * Number already bound to the account, read from the bindPhone extra; a new number equal to it
     * is rejected before any code is requested.
     */
    private String mBindPone;//原来已经绑定的电话
    private CheckPwdAsynctask pwdAsynctask;
    private BindPhoneAsyncTask bPhoneAsyncTask;
    private GetCodeAsyncTask codeAsyncTask;
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout, view and drawable ids are looked up by name at run time, so they must exist
		// under these names in the app package; getIdentifier returns 0 when a name is missing.
		int layoutId = getResources().getIdentifier("float_personal_security","layout",getPackageName());
		setContentView(layoutId);
		setTitle("设置密保");
		mTopClose.setVisibility(View.GONE);
		mTopBack.setVisibility(View.VISIBLE);
		context = this;
		// Requires an intent carrying extras; both values are read once here and kept for the
		// later stages.
		mUserName = getIntent().getExtras().getString("userName");
		mBindPone = getIntent().getExtras().getString("bindPhone");
		//初始化控件
		initView();
		// Stage one takes the login password, so the field starts masked as password text.
		etSecurity.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				firstStage();
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void initView(){
		tvStageTwo = (TextView)findViewById(getResources().getIdentifier("tv_stage_two","id",getPackageName()));
		tvStageTwoText = (TextView)findViewById(getResources().getIdentifier("tv_stage_two_text","id",getPackageName()));
		tvStageThree = (TextView)findViewById(getResources().getIdentifier("tv_stage_three","id",getPackageName()));
		tvStageThreeText = (TextView)findViewById(getResources().getIdentifier("tv_stage_three_text","id",getPackageName()));
		tvTips = (TextView)findViewById(getResources().getIdentifier("tv_tips","id",getPackageName()));
		tvPhoneError = (TextView)findViewById(getResources().getIdentifier("tv_phone_error","id",getPackageName()));
		etSecurity = (EditText)findViewById(getResources().getIdentifier("et_security","id",getPackageName()));
		btnConfirm = (Button)findViewById(getResources().getIdentifier("btn_security_confirm","id",getPackageName()));
		llMain = (LinearLayout)findViewById(getResources().getIdentifier("ll_main","id",getPackageName()));
		llNewMain = (LinearLayout)findViewById(getResources().getIdentifier("ll_new_main","id",getPackageName()));
		btnGetCode = (Button)findViewById(getResources().getIdentifier("btn_get_code_again","id",getPackageName()));
	}
	
	//第一阶段校验登录密码
	private void firstStage(){
		String userInputPwd = etSecurity.getText().toString().trim();
		if(TextUtils.isEmpty(userInputPwd)){
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
		}else{
			pwdAsynctask = new CheckPwdAsynctask(this);
			// The third slot is null here, while the update-password screen passes the new
			// password in that slot to the same task.
			pwdAsynctask.execute(new String[]{mUserName,userInputPwd,null});
			
		}
	};
	/**
	 * Public and not called within this class; it converts the screen from password entry to phone
	 * entry.
	 */
	@SuppressWarnings("deprecation")
    public void secondStage(){//第二阶段
		// Clears the password typed in stage one before the field is reused for the phone number.
		etSecurity.setText("");
		tvTips.setText("请先输入手机号码");//更改提示语
		btnConfirm.setText("获取验证码");//更改按钮文字
		tvStageTwo.setBackgroundResource(getResources().getIdentifier("personal_security_stage_bg_light","drawable",getPackageName()));
		etSecurity.setInputType(InputType.TYPE_CLASS_PHONE);
		tvStageTwoText.setTextColor(Color.parseColor("#FF8400"));
		// Replaces the stage-one listener, so later taps validate a phone number instead of
		// checking the password.
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUserInputPhone = etSecurity.getText().toString().trim();
				// Only emptiness and a length of exactly 11 are checked. The error label is shown
				// here and hidden only in secondNextStage.
				if(TextUtils.isEmpty(mUserInputPhone) || (mUserInputPhone.length() != 11)){
					tvPhoneError.setVisibility(View.VISIBLE);
				}else{
					if(mUserInputPhone.equals(mBindPone)){
						Toast.makeText(PersonalSecurityActivity.this, "此手机已绑定到该帐号", Toast.LENGTH_SHORT).show();
					}else{
					   codeAsyncTask = new GetCodeAsyncTask(PersonalSecurityActivity.this);
					   codeAsyncTask.execute(new String[]{mUserInputPhone});
					   // The screen moves to the code step as soon as the request is started,
					   // without waiting for its result.
					   secondNextStage();
					 }
				}
			}
		});
	};
	
	protected void secondNextStage() {
		etSecurity.setText("");
		//隐藏手机号中间四位
		tvTips.setText("已经给手机"+mUserInputPhone.substring(0, 4)+"****"+mUserInputPhone.substring(8)+"发送验证码");
		tvPhoneError.setVisibility(View.GONE);
		btnConfirm.setText("确认验证码");
		btnGetCode.setVisibility(View.VISIBLE);
		etSecurity.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The resend button repeats the same code request for the stored phone and can be tapped
		// any number of times.
		btnGetCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				codeAsyncTask = new GetCodeAsyncTask(PersonalSecurityActivity.this);
				codeAsyncTask.execute(new String[]{mUserInputPhone});
			}
		});
		// Third listener on the confirm button in this flow; from now on it submits the typed
		// code.
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bindPhone();
			}
		});
	}

	//绑定手机号码
    protected void bindPhone() {
    	mCode = etSecurity.getText().toString().trim();
    	if(TextUtils.isEmpty(mCode)){
    		Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
    	}else{
    		bPhoneAsyncTask = new BindPhoneAsyncTask(this);
    		// Argument order is user name, phone, code; the phone is the one validated in
    		// secondStage.
    		bPhoneAsyncTask.execute(new String[]{mUserName,mUserInputPhone,mCode});
    	}
	}
   //第三阶段，绑定成功
	@SuppressWarnings("deprecation")
	public void thirdStage(){
		// Not called within this class; it swaps the form panel for the success panel and
		// highlights stage three with the same drawable and color used for stage two.
		llMain.setVisibility(View.GONE);
		tvStageThree.setBackgroundResource(getResources().getIdentifier("personal_security_stage_bg_light","drawable",getPackageName()));
		tvStageThreeText.setTextColor(Color.parseColor("#FF8400"));
		llNewMain.setVisibility(View.VISIBLE);
		// Close replaces back once the flow is finished.
		mTopClose.setVisibility(View.VISIBLE);
		mTopBack.setVisibility(View.INVISIBLE);
		// Passes the new number to the personal main screen through its static instanceActivity
		// and then finishes that screen, so instanceActivity must already be set.
		FloatPersonalMainActivity.instanceActivity.setBindingPhoneNum(mUserInputPhone);
		FloatPersonalMainActivity.instanceActivity.finish();
	};
}
