/*
 * Wraps an Android Dialog that shows a hint text beside a frame-animated image while work is in
 * progress. The constructor builds the whole dialog once, looking up the style, layout and view
 * ids by name in the host package's resources, so those names must exist there. show() and
 * dismiss() keep the image's animation in step with the dialog's visibility, and the other methods
 * pass settings straight to the wrapped Dialog.
 */
package com.yx19196.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx19196.base.Util;

import java.io.Serializable;

/**
 * 动画加载类
 */
public class LoadingDialog implements Serializable {

	private static final long serialVersionUID = -3606205550015256546L;
	private Dialog mDialog;
	private Context mContext;
	/**
	 * Sizes are in dp and scaled by screen density in initView, e.g. density 2.0 gives a 600 x 160
	 * px window.
	 */
	private final int DEFAULT_WIDTH = 300;
	private final int DEFAULT_HEIGHT = 80;
	private TextView mTextHint;
	private ImageView mImageLoading;

	public LoadingDialog(Context context) {
		mContext = context;
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		int loadStyle = mContext.getResources().getIdentifier("LoadingDialog",
				"style", mContext.getPackageName());

		// The dialog is created with the style id looked up by name, so its look comes from the
		// host package's resources.
		mDialog = new Dialog(mContext, loadStyle);

		// The layout is inflated without a parent, and the window size is set afterwards through
		// the window's layout parameters.
		View contentView = LayoutInflater.from(mContext).inflate(
				mContext.getResources().getIdentifier("layout_loading_dialog",
						"layout", mContext.getPackageName()), null);

		mTextHint = (TextView) contentView.findViewById(mContext
				.getResources().getIdentifier("loading_tv_hint", "id",
						mContext.getPackageName()));
		mImageLoading = (ImageView) contentView.findViewById(mContext
				.getResources().getIdentifier("loading_img", "id",
						mContext.getPackageName()));

		mDialog.setContentView(contentView);

		Window window = mDialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		float density = Util.getDensity(mContext);
		layoutParams.width = (int) (DEFAULT_WIDTH * density);
		layoutParams.height = (int) (DEFAULT_HEIGHT * density);
		layoutParams.gravity = Gravity.CENTER;

		window.setAttributes(layoutParams);

		// By default the back key closes the dialog but a touch outside it does not; setCancelable
		// and setCanceledOnTouchOutside can change either.
		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 设置提示文本内容
	 * 
	 * @param text
	 */
	public void setMessage(CharSequence text) {
		mTextHint.setText(text);
	}

	/**
	 * Takes a string resource id rather than literal text.
	 */
	public void setMessage(int resId) {
		mTextHint.setText(resId);
	}

	/**
	 * 显示加载动画
	 */
	public void show() {
		if (!mDialog.isShowing() && mDialog != null) {

			// The loading image's background must be an AnimationDrawable or this cast throws; the
			// animation starts before the dialog appears so the first frame shown is already
			// moving.
			AnimationDrawable anim = (AnimationDrawable) mImageLoading
					.getBackground();
			anim.start();

			mDialog.show();
		}
	}

	/**
	 * 隐藏
	 */
	public void dismiss() {
		// Does nothing when the dialog is already hidden; otherwise it stops the animation first
		// so it does not keep running while the dialog is hidden.
		if (mDialog.isShowing()) {
			AnimationDrawable anim = (AnimationDrawable) mImageLoading
					.getBackground();
			anim.stop();

			mDialog.dismiss();
		}
	}

	public void setCancelable(boolean cancelable) {
		mDialog.setCancelable(cancelable);
	}

	public void setCanceledOnTouchOutside(boolean cancel) {
		mDialog.setCanceledOnTouchOutside(cancel);
	}

	public boolean isShowing() {
		return mDialog.isShowing();
	}
}
