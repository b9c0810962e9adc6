/*
 * Shows a small dialog near the top of the screen with a user name and a switch-account button,
 * and closes it by itself after a given delay. The constructor finds the style, layout and view
 * ids by name and builds the dialog once. Each show(duration) cancels any pending automatic close
 * and schedules a new one, so repeated calls push the close time back. Callers attach the button
 * and dismiss listeners and keep a switch flag here for their own use.
 */
package com.yx19196.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.yx19196.utils.OftenTools;

/**
 * 快速切换账号的浮层窗口
 */
public class SwitchAccoutDialog {
	private Dialog mDialog;
	private TextView mTvUserName;
	private Button mBtnSwitchAccout;
	private Handler mHandler;
	/**
	 * Only stored and returned here; nothing in this class reads it to decide behaviour.
	 */
	private boolean isSwitch = false;

	public SwitchAccoutDialog(Context cxt) {
		int style = cxt.getResources().getIdentifier("exit_login_dialog",
				"style", cxt.getPackageName());
		int layout = cxt.getResources().getIdentifier(
				"layout_switch_accout_dialog", "layout", cxt.getPackageName());
		int tvUserId = cxt.getResources().getIdentifier("message_username",
				"id", cxt.getPackageName());
		int btnSwitchAccoutId = cxt.getResources().getIdentifier(
				"toast_switch_accout", "id", cxt.getPackageName());

		LayoutInflater inflater = LayoutInflater.from(cxt);
		mDialog = new Dialog(cxt, style);
		View view = inflater.inflate(layout, null);
		mTvUserName = (TextView) view.findViewById(tvUserId);
		mBtnSwitchAccout = (Button) view.findViewById(btnSwitchAccoutId);

		Window window = mDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();

		// Pins the dialog to the top, and the y offset below moves it 20 dp down from the edge.
		window.setGravity(Gravity.TOP);
		params.y = OftenTools.dip2px(cxt, 20F);

		window.setAttributes(params);
		mDialog.setContentView(view);

	}

	public boolean isSwitchAccount() {
		return isSwitch;
	}

	public void setIsSwitchAccount(boolean isSwitch) {
		this.isSwitch = isSwitch;
	}

	/**
	 * 设置显示的用户名
	 * 
	 * @param userName
	 */
	public void setUserName(String userName) {
		mTvUserName.setText(userName);
	}

	public void addOnClickListener(View.OnClickListener l) {
		mBtnSwitchAccout.setOnClickListener(l);
	}

	/**
	 * 显示Dialog
	 * 
	 * @param duration
	 *            持续时间
	 */
	public void show(final int duration) {
		// Removes the close scheduled by an earlier show so it cannot shut this newer showing
		// early; e.g. show(3000) called twice one second apart closes 3 s after the second call.
		if (mHandler != null) {
			mHandler.removeCallbacks(mHideRunnable);
		}
		// The new Handler is bound to the calling thread's Looper, so show must be called from a
		// thread that has one, normally the UI thread.
		mHandler = new Handler();
		mHandler.postDelayed(mHideRunnable, duration);
		mDialog.show();
	}

	public void dimiss() {
		// Skips the call when the dialog is absent or already hidden.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/**
	 * dismiss 结束时回调
	 * 
	 * @param listener
	 */
	public void setDimssListener(DialogInterface.OnDismissListener listener) {
		mDialog.setOnDismissListener(listener);
	}

	/**
	 * 延时关闭对话框
	 */
	private final Runnable mHideRunnable = new Runnable() {

		@Override
		public void run() {
			// Dismisses without checking visibility; a listener set with setDimssListener is told
			// each time.
			mDialog.dismiss();
		}

	};

}
