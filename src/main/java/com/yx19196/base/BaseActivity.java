/*
 * Base for login, register and password screens: keeps the activity as context and offers intent
 * launching, toasts and a loading dialog. setLayout wraps the given layout inside the body
 * container of dialog_title_bar and remembers that layout's title view, so setTitle writes to the
 * bar once setLayout has run and falls back to the window title before that.
 */
package com.yx19196.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.yx19196.utils.OftenTools;
import com.yx19196.widget.LoadingDialog;

/**
 * 登录、注册、找回密码界面的基类（不设置内容视图）
 */
public class BaseActivity extends Activity {

	protected Context context;
	private LoadingDialog mLoadingDialog;
	private TextView mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}

	// 打开activity，extras可为null
	public void openActivity(Class<?> cls, Bundle extras) {
		Intent intent = new Intent(this, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
	}

	public void showLoading(String msg) {
		// The dialog is created on first use and then reused, so dismissLoading before any
		// showLoading does nothing.
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(this);
		}
		mLoadingDialog.setMessage(msg);
		mLoadingDialog.show();
	}

	public void dismissLoading() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}

	public void ShowToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	// 带标题栏的布局
	public void setLayout(int layoutId) {
		setContentView(OftenTools.getResourceId(this, "dialog_title_bar", "layout"));
		ViewGroup body = (ViewGroup) findViewById(OftenTools.getResourceId(this, "body", "id"));
		getLayoutInflater().inflate(layoutId, body, true);
		mTitle = (TextView) findViewById(OftenTools.getResourceId(this, "title", "id"));
	}

	public void setTitle(String title) {
		if (mTitle != null) {
			mTitle.setText(title);
		} else {
			super.setTitle(title);
		}
	}
}
