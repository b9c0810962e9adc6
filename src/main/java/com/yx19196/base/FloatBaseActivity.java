/*
 * Base for floating-window center screens: setContentView places the given layout inside the body
 * of win_title_bar and wires both the back and close buttons to finish the activity. setTitle
 * writes to the bar's title view, which is only found inside setContentView, so setContentView
 * must run before setTitle.
 */
package com.yx19196.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yx19196.utils.OftenTools;

/**
 * 悬浮窗个人中心界面的基类，内容放在标题栏下
 */
public class FloatBaseActivity extends Activity {

	protected Context context;
	protected View mTopBack; // 返回
	protected View mTopClose; // 关闭
	private TextView mTitle;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(OftenTools.getResourceId(this, "win_title_bar", "layout"));
		ViewGroup body = (ViewGroup) findViewById(OftenTools.getResourceId(this, "body", "id"));
		getLayoutInflater().inflate(layoutResID, body, true);
		mTitle = (TextView) findViewById(OftenTools.getResourceId(this, "win_title", "id"));
		mTopBack = findViewById(OftenTools.getResourceId(this, "win_back", "id"));
		mTopClose = findViewById(OftenTools.getResourceId(this, "win_close", "id"));
		// One listener serves both buttons, so back and close behave the same.
		View.OnClickListener finishListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		mTopBack.setOnClickListener(finishListener);
		mTopClose.setOnClickListener(finishListener);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}
}
