/*
 * Builds the exit dialog from the "exit_dialog_all" layout: a button panel with exit, forum, gift
 * and event entries, plus an advert image. The constructor starts a background request for exit
 * info. Its result comes back on mHandler, which hides the panel, shows the carousel image and
 * rebinds the listeners when an image URL is found. The caller supplies the exit action through
 * setExit, and the other entries open URLs in a viewer.
 */
package com.yx19196.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.yx19196.base.HttpRequest;
import com.yx19196.base.Util;
import com.yx19196.bean.AdvertisingResponse;
import com.yx19196.bean.Carousel;
import com.yx19196.bean.HttpPostResultVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dorrivel.qihoo.R;

import java.util.List;

public class ExitLoginDialog {
	/**
	 * lulu is opened by the gift entry. link is opened by the event entry and the advert, and the
	 * first carousel item replaces it. bbsURL is opened by the forum button.
	 */
	private String lulu = "http://m.voice.example";
	private String link = "http://m.portal.example";
	private String bbsURL = "http://m.portal.example";

	/**
	 * Stays null until a carousel item provides an image; once it is non-null, the dialog switches
	 * to advert mode.
	 */
	private String imageUrl;
	private Context mContext;

	private AlertDialog mDialog;
	private View view;
	private int mButtonLayoutId;

	private Button mBtnExit;
	private int btnExitId;
	private Button mBtnBBS;
	private int btnBBSId;
	private LinearLayout mGift;
	private int mGiftId;
	private LinearLayout mEvent;
	private int mEventId;
	private int imageAdvertId;
	private ImageView mImgAdvert;
	private LinearLayout mButtonLayout;

	private DisplayImageOptions displayImageOptions;

	/**
	 * Passed to window.setLayout as raw pixels, whatever the screen size.
	 */
	private final int DEFAULT_WIDTH = 320;
	private final int DEFAULT_HEIGHT = 180;

	/**
	 * Created without a Looper argument, so it binds to the constructing thread's looper. The
	 * dialog must therefore be built on a looper thread such as the main thread, and handleMessage
	 * then runs there, where views can be changed.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			HttpPostResultVo result = (HttpPostResultVo) msg.obj;
			Gson gson = new Gson();
			
			// Only code 66560 is parsed. A parse error, an empty list or any other code leaves
			// imageUrl null, and the button panel stays.
			if(result.getResultCode() == 66560){
				try {
					AdvertisingResponse response = gson.fromJson(result.getResultContent(), AdvertisingResponse.class);
					List<Carousel> data = response.getData();
					if(data != null && data.size() > 0){
						Carousel carousel = data.get(0);
						imageUrl = carousel.getCarousel_image();
						link = carousel.getCarousel_link();
					}
				} catch (Exception e) {
				}
			}
			
			if(imageUrl != null){
				mButtonLayout.setVisibility(View.GONE);
				mImgAdvert.setVisibility(View.VISIBLE);
				
				ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
				ImageLoader.getInstance().displayImage(imageUrl, mImgAdvert, displayImageOptions);
				// Rebinds the listeners now that the image is visible, so the advert gets its
				// click handler; the panel's old listeners stay bound but are hidden.
				registerListener();
			}
		}
	};

	public ExitLoginDialog(Context context) {
		mContext = context;
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		mDialog = builder.create();

		view = LayoutInflater.from(mContext).inflate(
				mContext.getResources().getIdentifier("exit_dialog_all",
						"layout", mContext.getPackageName()), null);
		mButtonLayoutId = view.getResources().getIdentifier("ll_button_layout",
				"id", mContext.getPackageName());
		btnExitId = view.getResources().getIdentifier("btn_exit", "id",
				mContext.getPackageName());
		btnBBSId = view.getResources().getIdentifier("btn_bbs", "id",
				mContext.getPackageName());
		mGiftId = view.getResources().getIdentifier("ll_gift", "id",
				mContext.getPackageName());
		mEventId = view.getResources().getIdentifier("ll_event", "id",
				mContext.getPackageName());
		imageAdvertId = view.getResources().getIdentifier("img_advert", "id",
				mContext.getPackageName());
		mButtonLayout = (LinearLayout) view.findViewById(mButtonLayoutId);
		mBtnExit = (Button) view.findViewById(btnExitId);
		mBtnBBS = (Button) view.findViewById(btnBBSId);
		mGift = (LinearLayout) view.findViewById(mGiftId);
		mEvent = (LinearLayout) view.findViewById(mEventId);
		mImgAdvert = (ImageView) view.findViewById(imageAdvertId);

		Window window = mDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		Util.getDensity(context);
		// CENTER already contains the CENTER_VERTICAL bits, so the OR changes nothing.
		params.gravity = Gravity.CENTER | Gravity.CENTER_VERTICAL;
		window.setAttributes(params);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mDialog.getWindow().setLayout(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(false);

		// The image options are built before the request starts, so the handler can use them. At
		// construction, listeners are bound according to the layout's initial visibility.
		initImageLoader();
		getExitInfo();
		registerListener();
	}

	public void show() {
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

	private void registerListener() {
		mBtnBBS.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openFourmUrl(bbsURL);

			}
		});

		// The event and gift entries get listeners only while the panel is visible.
		if (mButtonLayout.getVisibility() == View.VISIBLE) {
			mEvent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openFourmUrl(link);

				}
			});

			mGift.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openFourmUrl(lulu);

				}
			});
		}

		if (mImgAdvert.getVisibility() == View.VISIBLE) {
			mImgAdvert.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A tap on the advert also closes the dialog; the panel entries leave it open.
					openFourmUrl(link);
					mDialog.dismiss();
				}
			});
		}

	}

	/**
	 * The exit button gets no listener of its own, so it does nothing until this is called;
	 * LoginService.exit sets it.
	 */
	public void setExit(View.OnClickListener listener) {
		mBtnExit.setOnClickListener(listener);
	}

	/**
	 * There is no try/catch here, unlike AdvanceDialog, so an exception from startActivity is
	 * thrown into the click handler.
	 */
	private void openFourmUrl(String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		mContext.startActivity(intent);
	}
	
	private void getExitInfo() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The network call runs off the main thread, and its result is posted to mHandler,
				// which changes the views on its own thread.
				HttpPostResultVo response = HttpRequest.getInstance().getExitInfo(mContext);
				Message msg = mHandler.obtainMessage();
				msg.obj = response;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	private void initImageLoader() {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				mContext).build();
		ImageLoader.getInstance().init(config);

		// The _yl_more drawable is shown while loading, on failure and for an empty URI. The
		// handler later calls init again with a default configuration.
		displayImageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable._yl_more)
				.showImageOnFail(R.drawable._yl_more)
				.showImageForEmptyUri(R.drawable._yl_more).build();
	}

}
