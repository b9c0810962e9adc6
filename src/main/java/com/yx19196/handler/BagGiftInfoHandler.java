/*
 * Applies a GameInfoResponse to WinBagActivity. On success it stores the game id and loads the
 * logo URL into the activity's image view through ImageLoader. Like BagCenterHandler, it shuts
 * down the shared single-task executor and hides the loading dialog only once that executor has
 * terminated.
 */
package com.yx19196.handler;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.activity.WinBagActivity;
import com.yx19196.bean.GameInfoResponse;
import com.yx19196.bean.HttpPostResultVo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BagGiftInfoHandler extends Handler {
	WinBagActivity activity;

	public BagGiftInfoHandler(WinBagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HttpPostResultVo result = (HttpPostResultVo) msg.obj;
		if (result != null
				&& result.getResultCode() == 66560) {

			Gson gson = new Gson();

			GameInfoResponse response = null;
			try {
				response = gson.fromJson(result.getResultContent(),
						GameInfoResponse.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A body that fails to parse leaves response null and shows no toast, unlike the other
			// handlers, which show a failure text.
			if (response != null) {
				if (response.getErrorCode().equals("0")) {
					String imageUrl = response.getData().getGame_log();
					activity.setGameId(response.getData().getId());

					ImageLoader.getInstance().displayImage(imageUrl,
							activity.getWin_bag_gamelog());

				} else {
					Toast.makeText(activity, response.getErrorMessge(),
							Toast.LENGTH_SHORT).show();
				}

			}

		} else {
			Toast.makeText(activity, result == null ? "获取数据失败！" : result.getResultContent(),
					Toast.LENGTH_SHORT).show();
		}
		activity.getSingleTaskExecutor().shutdown();
		if (activity.getSingleTaskExecutor().isTerminated()
				&& activity.getLoadingDialog() != null) {
			activity.getLoadingDialog().dismiss();
		}
	}
}
