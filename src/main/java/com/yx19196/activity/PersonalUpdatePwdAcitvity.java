/*
 * Lets a logged-in user change the password after local checks. The original password must be
 * present, the new password entered twice identically, and a typed image code must match the one
 * drawn by RandomCode. Tapping the image redraws it and refreshes the expected code. The confirm
 * button runs the checks in order and, if all pass, hands the stored user name, original password
 * and new password to CheckPwdAsynctask.
 */
package com.yx19196.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.yx19196.base.Constant;
import com.yx19196.base.FloatBaseActivity;
import com.yx19196.handler.CheckPwdAsynctask;
import com.yx19196.utils.RandomCode;

public class PersonalUpdatePwdAcitvity extends FloatBaseActivity implements View.OnClickListener {

	private EditText etOriginalPwd;/** 原始密码 */
	private EditText etNewPwd;/** 输入新密码 */
	private EditText etConfirmPwd;/** 确认新密码 */
	private EditText etCode;/** 输入验证码 */
	private ImageView ivCode;/** 验证码图片 */
	/**
	 * Expected image code, kept lowercase so the comparison in checkOriginalPwd ignores letter
	 * case.
	 */
	private String mCode;/** 验证码 */
	private Button btnConfirm;/** 确认 */
	private String mConfirmPwdText;/** 新密码确认 */
	private CheckPwdAsynctask mCheckPwdAsynctask;

	/**
	 * Resource ids resolved by name in initView; getIdentifier yields 0 for a name that is absent.
	 */
	private int etOriginalPwdId;
	private int etNewPwdId;
	private int etConfirmPwdId;
	private int etCodeId;
	private int ivCodeId;
	private int btnConfirmId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int layoutId = getResources().getIdentifier("float_personal_update_pwd",
						"layout", getPackageName());
		setContentView(layoutId);
		this.setTitle("修改密码");
		mTopBack.setVisibility(View.VISIBLE);
		mTopClose.setVisibility(View.INVISIBLE);
		initView();
		registerListener();
		// The bitmap is drawn before the code is read, the same order used when the image is
		// tapped in onClick.
		ivCode.setImageBitmap(RandomCode.getInstance().createBitmap());
		mCode = RandomCode.getInstance().getCode().toLowerCase();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		etOriginalPwdId = getResources().getIdentifier("et_update_pwd_original_pwd",
				"id", getPackageName());
		etNewPwdId = getResources().getIdentifier("et_update_pwd_new_pwd", "id",
				getPackageName());
		etConfirmPwdId = getResources().getIdentifier("et_update_pwd_confirm_pwd",
				"id", getPackageName());
		etCodeId = getResources()
				.getIdentifier("et_update_pwd_code", "id", getPackageName());
		ivCodeId = getResources().getIdentifier("iv_security_code", "id",
				getPackageName());
		btnConfirmId = getResources().getIdentifier("btn_update_pwd_confirm", "id",
				getPackageName());
		etOriginalPwd = (EditText) findViewById(etOriginalPwdId);
		etNewPwd = (EditText) findViewById(etNewPwdId);
		etConfirmPwd = (EditText) findViewById(etConfirmPwdId);
		etCode = (EditText) findViewById(etCodeId);
		ivCode = (ImageView) findViewById(ivCodeId);
		btnConfirm = (Button) findViewById(btnConfirmId);
	}

	private void registerListener() {
		ivCode.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Two separate checks; a view matches at most one of them, and taps on any other view do
		// nothing.
		if (v == ivCode) {
			ivCode.setImageBitmap(RandomCode.getInstance().createBitmap());
			mCode = RandomCode.getInstance().getCode().toLowerCase();
		}
		if (v == btnConfirm) {
			checkOriginalPwd();
		}
	}

	//原始密码校验
	private void checkOriginalPwd() {
		String originalPwdText = etOriginalPwd.getText().toString().trim();
		if (TextUtils.isEmpty(originalPwdText)) {
			Toast.makeText(this, "请输入原始密码", Toast.LENGTH_SHORT).show();

		} else {
			//新密码校验
			String NewPwdText = etNewPwd.getText().toString().trim();
			mConfirmPwdText = etConfirmPwd.getText().toString().trim();
			// Lowercased to match mCode, so typing AB3d matches a drawn ab3D.
			String code = etCode.getText().toString().trim().toLowerCase();
			// Checks stop at the first failure with a single toast; a wrong image code does not
			// redraw the image.
			if (TextUtils.isEmpty(NewPwdText)) {
				Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();

			} else if (TextUtils.isEmpty(mConfirmPwdText)) {
				Toast.makeText(this, "请输入确认新密码", Toast.LENGTH_SHORT).show();
			} else if (!NewPwdText.equals(mConfirmPwdText)) {
				Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
			} else if (!code.equals(mCode)) {
				Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();

			} else {
				mCheckPwdAsynctask = new CheckPwdAsynctask(this);
				// The user name comes from Constant.USERNAME, not from the intent, and the
				// confirmed new password fills the third slot that the phone-binding screen leaves
				// null.
				mCheckPwdAsynctask.execute(new String[] { Constant.USERNAME,
						originalPwdText, mConfirmPwdText });
			}
		}
	}
}
