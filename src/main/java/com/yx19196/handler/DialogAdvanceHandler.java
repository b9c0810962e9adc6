/*
 * Handles a message whose obj is an HttpPostResultVo, as DialogAdvanceThread sends, and turns it
 * into a popup advert. The body is parsed as an AdvertisingResponse, and on state "1" the first
 * Carousel's image and link open a new AdvanceDialog. An unparsable or non-"1" reply dismisses a
 * dialog still showing from an earlier message. A result code other than 66560 is toasted.
 */
package com.yx19196.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.bean.AdvertisingResponse;
import com.yx19196.bean.Carousel;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.widget.AdvanceDialog;

import java.util.List;

public class DialogAdvanceHandler extends Handler {

	private Context mContext;
	/**
	 * Holds the last dialog shown so that a later failed reply can dismiss it; each successful
	 * reply replaces it with a new one.
	 */
	private AdvanceDialog dialog;

	public DialogAdvanceHandler(Context context) {
		this.mContext = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HttpPostResultVo result = (HttpPostResultVo) msg.obj;
		if (result.getResultCode() == 66560) {
			Gson gson = new Gson();
			AdvertisingResponse advertisingResponse = null;
			try {
				advertisingResponse = gson.fromJson(result.getResultContent(), AdvertisingResponse.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (advertisingResponse != null && advertisingResponse.getState().equals("1")) {
				 List<Carousel> dialogAdvance = advertisingResponse.getData();
				 // A missing or empty list shows nothing, and only the first entry is used even
				 // when more arrive.
				 if (dialogAdvance != null && dialogAdvance.size() > 0) {
					Carousel carousel = dialogAdvance.get(0);
					String imageUrl = carousel.getCarousel_image();
					String linkUrl = carousel.getCarousel_link();
					dialog = new AdvanceDialog(mContext, imageUrl,linkUrl);
					dialog.show();
				 }
			}else {
				if (dialog != null && dialog.isShowing()) {
					dialog.dimiss();
				}
			}
		}else {
			Toast.makeText(mContext, result.getResultContent(), Toast.LENGTH_SHORT).show();
			
		}
	}
}
