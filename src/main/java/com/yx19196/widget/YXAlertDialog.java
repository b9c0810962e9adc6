/*
 * Builds a centred dialog with a title, a message and two buttons from a layout, style and view
 * ids looked up by name at runtime. The constructor builds the dialog and finds both buttons once;
 * setTitle and setMessage look up their views on each call. The dialog ignores the back key and
 * outside touches, so the button listeners are what close it, usually by calling dimiss. The
 * negative button is made visible only by setNegativeButton and hidden again by dimiss, so each
 * showing that needs it must set it again.
 */
package com.yx19196.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.yx19196.base.Util;

/**
 * 自定义AlertDialog
 */
public class YXAlertDialog {
	private Context mContext;
	private Dialog mAlertDialog;
	private Window mWindow;

	private final int DEFAULT_WIDTH = 300;
	/**
	 * Not used in this class; only the width is computed.
	 */
	private final int DEFAULT_HEIGHT = 200;

	private Button mBtnNegative;
	private Button mBtnPositive;

	public YXAlertDialog(Context context) {
		mContext = context;
		initAlertDialog();
	}

	private void initAlertDialog() {

		int styleId = mContext.getResources().getIdentifier("Dialog", "style",
				mContext.getPackageName());
		// Always true here, since this method runs only from the constructor.
		if (mAlertDialog == null) {
			mAlertDialog = new Dialog(mContext, styleId);
		}
		int layoutId = mContext.getResources().getIdentifier(
				"layout_alert_dialog", "layout", mContext.getPackageName());
		// The content must be set before the window's findViewById calls below, or the buttons are
		// not found.
		mAlertDialog.setContentView(layoutId);
		mWindow = mAlertDialog.getWindow();

		// 按屏幕密度设置宽度并居中
		float density = Util.getDensity(mContext);
		WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
		// The width is 300 dp scaled by density, e.g. density 3.0 gives 900 px, on the same
		// parameters object that sets centre gravity.
		layoutParams.width = (int) (DEFAULT_WIDTH * density);
		layoutParams.gravity = Gravity.CENTER;

		mAlertDialog.setCanceledOnTouchOutside(false);
		mAlertDialog.setCancelable(false);

		int btnNegativeId = mContext.getResources().getIdentifier(
				"alert_dialog_btn_continue", "id", mContext.getPackageName());
		int btnPositiveId = mContext.getResources().getIdentifier(
				"alert_dialog_btn_close", "id", mContext.getPackageName());

		// The negative button uses the view whose id name is alert_dialog_btn_continue, and the
		// positive one uses alert_dialog_btn_close.
		mBtnNegative = (Button) mWindow.findViewById(btnNegativeId);
		mBtnPositive = (Button) mWindow.findViewById(btnPositiveId);
	}

	public void setTitle(String text) {
		int textId = mContext.getResources().getIdentifier(
				"alert_dialog_tv_titile", "id", mContext.getPackageName());
		// The id is looked up on every call, so the view name must exist in the layout or tvTitle
		// is null.
		TextView tvTitle = (TextView) mWindow.findViewById(textId);
		tvTitle.setText(text);
	}

	public void setMessage(String message) {
		int textId = mContext.getResources().getIdentifier(
				"alert_dialog_tv_message", "id", mContext.getPackageName());
		TextView tvMessage = (TextView) mWindow.findViewById(textId);
		tvMessage.setText(message);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		mBtnPositive.setText(text);
		mBtnPositive.setOnClickListener(listener);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		mBtnNegative.setText(text);
		mBtnNegative.setOnClickListener(listener);
		// Shown only here; a dialog that never calls this keeps whatever visibility the layout
		// gives the button.
		mBtnNegative.setVisibility(View.VISIBLE);
	}

	public void show() {
		// Calling show on an already visible dialog does nothing.
		if (!mAlertDialog.isShowing()) {
			mAlertDialog.show();
		}
	}

	public void dimiss() {
		if (mAlertDialog.isShowing()) {
			mAlertDialog.dismiss();
			// Hides the negative button so a later reuse that sets only the positive button shows
			// just one button.
			mBtnNegative.setVisibility(View.GONE);
		}
	}
}
