/*
 * Shows a fixed find-password introduction layout, located by name, through BaseActivity.setLayout
 * with a set title, and registers itself with AppManager.
 */
package com.yx19196.activity;

import android.os.Bundle;

import com.yx19196.AppManager;
import com.yx19196.base.BaseActivity;

/**
 * 找回密码
 * 
 */
public class FindPwdByOtherActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int layout = getResources().getIdentifier("yx_find_pwd_introduce",
				"layout", getPackageName());
		super.setLayout(layout);

		setTitle("找回密码");
		AppManager.getInstance().addActivity(this);
	}
}
