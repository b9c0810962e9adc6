/*
 * Builds a fixed-size dialog that cannot be cancelled, with its content taken from the
 * recharge_close_dialog layout looked up by name at runtime. The constructor does all of the
 * setup, so the title, message and button setters can be called right away; they only fill views
 * found in the dialog's window. show and dimiss act only when the visibility actually changes, and
 * the close icon calls dimiss.
 */
package com.yx19196.activity.window;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx19196.base.Util;

public class YXAlerDialogCg {
	
	private Context mContext;
	private Window mWindow;
	private AlertDialog mAlertDialog;
	private Button mBtnNegative;
	private Button mBtnPositive;
	private ImageView mBtnClose;
	/**
	 * Sizes are in dp and are scaled by the screen density when applied, so at density 2.0 the
	 * dialog asks for 600 by 400 pixels.
	 */
	private final int DEFAULT_WIDTH=300;
	private final int DEFAULT_HEIGHT=200;

	public YXAlerDialogCg(Context context) {
		this.mContext=context;
		initAlertDialog();
	}

	private void initAlertDialog() {

		if (mAlertDialog==null) {
			mAlertDialog=new AlertDialog.Builder(mContext).create();
		}
		
		int layoutId=mContext.getResources().getIdentifier("recharge_close_dialog", "layout", mContext.getPackageName());
		// Showing and then dismissing once makes the AlertDialog install its own content first.
		// The custom layout set next then replaces it, instead of being overwritten on the first
		// real show.
		mAlertDialog.show();
		mAlertDialog.dismiss();
		mAlertDialog.getWindow().setContentView(layoutId);
		//自定义大小
		mWindow=mAlertDialog.getWindow();
		float density=Util.getDensity(mContext);
		WindowManager.LayoutParams params=mWindow.getAttributes();
		params.width=(int) (DEFAULT_WIDTH*density);
		params.height=(int) (DEFAULT_HEIGHT*density);
		params.gravity=Gravity.CENTER;

		mAlertDialog.setCanceledOnTouchOutside(false);
		// With the previous line, neither the back key nor a tap outside closes the dialog, so
		// closing is left to the close icon and to calls of dimiss.
		mAlertDialog.setCancelable(false);
		//初始化按钮
		int btnNegativeId=mContext.getResources().getIdentifier("alert_dialog_btn_continue", "id", mContext.getPackageName());
		int btnPositiveId=mContext.getResources().getIdentifier("alert_dialog_btn_close", "id", mContext.getPackageName());
		int btnCloseId=mContext.getResources().getIdentifier("close", "id", mContext.getPackageName());
		mBtnNegative=(Button) mWindow.findViewById(btnNegativeId);
		mBtnPositive=(Button) mWindow.findViewById(btnPositiveId);
		mBtnClose = (ImageView) mWindow.findViewById(btnCloseId);
		mBtnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dimiss();
			}
		});
		
	}

	public void setTitle(String title){
		int resTitle=mContext.getResources().getIdentifier("alert_dialog_tv_titile", "id", mContext.getPackageName());
		TextView tv_tilte=(TextView) mWindow.findViewById(resTitle);
		tv_tilte.setText(title);

	}
	public void setMessage(String message){
		int resMesage=mContext.getResources().getIdentifier("alert_dialog_tv_message", "id", mContext.getPackageName());
		TextView tv_message=(TextView) mWindow.findViewById(resMesage);
		tv_message.setText(message);
	}
	public void setPositiveButton(String text,View.OnClickListener listener){
		mBtnPositive.setText(text);
		mBtnPositive.setOnClickListener(listener);
	}
	public void setNegativeButton(String text,View.OnClickListener listener){
		mBtnNegative.setText(text);
		mBtnNegative.setOnClickListener(listener);
	}
	public void show(){
		if (!mAlertDialog.isShowing()) {
			mAlertDialog.show();
		}
	}
	public void dimiss(){
		if(mAlertDialog.isShowing()){
			mAlertDialog.dismiss();
		}
	}

}
