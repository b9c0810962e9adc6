/*
 * Builds an advert popup: it inflates the "dialog_advance" layout found by name at runtime, loads
 * the image from imageUrl into it, and opens link in a viewer when the image is tapped. The window
 * size depends on orientation. The content view is attached only when show runs.
 */
package com.yx19196.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.yx19196.utils.Utils;

public class AdvanceDialog {

	private Context mContext;
	private AlertDialog mDialog;
	private View view;
	private int imageAdvertId;
	private ImageView mImgAdvert;
	private ImageView ivClose;
	private int ivCloseId;

	/**
	 * Never assigned in this class, so it is still null when passed to displayImage.
	 */
	private DisplayImageOptions displayImageOptions;
	
	/**
	 * 广告弹窗
	 * @param context
	 */
	public AdvanceDialog(Context context,String imageUrl,final String link) {
		mContext = context;
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		mDialog = builder.create();

		view = LayoutInflater.from(mContext).inflate(
				mContext.getResources().getIdentifier("dialog_advance", "layout",
						mContext.getPackageName()), null);
		
		//关闭按钮
		ivCloseId = view.getResources().getIdentifier("cancel", "id", mContext.getPackageName());
		imageAdvertId = view.getResources().getIdentifier("img_advert", "id", mContext.getPackageName());
		
		ivClose = (ImageView) view.findViewById(ivCloseId);
		mImgAdvert = (ImageView) view.findViewById(imageAdvertId);
		ivClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mDialog != null){
					mDialog.dismiss();
				}
			}
		});

		Window window = mDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		if (Utils.getCurrentOrientation(context).equals("landscape")) {
			// Landscape uses 80% of the display in each direction; on a 1920x1080 display that is
			// 1536x864. Otherwise a fixed 320x180 pixels is used.
			params.width = (int) (display.getWidth() * 0.8);
			params.height = (int) (display.getHeight() * 0.8);
		} else {
			params.width = 320;
			params.height = 180;
		}
		params.gravity = Gravity.CENTER_VERTICAL;
		// With FLAG_DIM_BEHIND, a dimAmount of 1 fully darkens whatever is behind the dialog.
		params.dimAmount = 1;
		window.setAttributes(params);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The back key closes the dialog, but a touch outside it does not.
		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(false);

		ImageLoader mImageLoader = ImageLoader.getInstance();
		mImageLoader.init(ImageLoaderConfiguration.createDefault(context));
		mImageLoader.displayImage(imageUrl, mImgAdvert, displayImageOptions);

		mImgAdvert.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The link opens first and the dialog closes afterwards, even if the link fails to
				// open.
				openFourmUrl(link);
				mDialog.dismiss();
			}
		});
	}

	public void show() {
		// The guard stops a second call from re-running show and setContentView while the dialog
		// is already visible.
		if (!mDialog.isShowing()) {
			mDialog.show();
			mDialog.setContentView(view);
		}
	}

	public void dimiss() {
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	public boolean isShowing() {
		return mDialog.isShowing();
	}
	
	private void openFourmUrl(String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// A bad URL or a missing viewer is swallowed, so the tap then only closes the dialog.
		try {
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			mContext.startActivity(intent);
		} catch (Exception e) {
			
		}
	}
}
