/*
 * Turns a getHallGift result, delivered as msg.obj, into list updates on WinBagActivity. type
 * decides whether a fresh page replaces the list or a further page is appended. Every message
 * stops the refresh spinner, sets the adapter lock and shuts down the activity's single-task
 * executor.
 */
package com.yx19196.handler;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.activity.WinBagActivity;
import com.yx19196.base.Constant;
import com.yx19196.bean.BagListInfo;
import com.yx19196.bean.HttpPostResultVo;

public class BagCenterHandler extends Handler {
	private int type;
	private WinBagActivity activity;

	public BagCenterHandler(WinBagActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		activity.getSwipeRefreshLayout().setRefreshing(false);
		HttpPostResultVo result = (HttpPostResultVo) msg.obj;
		activity.getmAdapter().setLock(true);

		// Only resultCode 66560 is accepted. Any other code shows the result content, or a generic
		// failure text when there is no result at all.
		if (result != null
				&& result.getResultCode() == 66560) {

			Gson gson = new Gson();

			BagListInfo response = null;
			try {
				response = gson.fromJson(result.getResultContent(),
						BagListInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (response != null) {
				if (response.getErrorCode().equals("0")) {

					// A null moreUrl marks the last page; otherwise the URL is kept for the next
					// load.
					if (response.getMoreUrl() == null) {
						activity.setMore(false);
					} else {
						activity.setMore(true);
						activity.setMoreUrl(response.getMoreUrl());
					}
					// type 1 replaces the adapter list and fills in the title and total count. Any
					// other type appends to the list the adapter already holds.
					if (type == 1) {
						activity.getWin_bag_gametitle().setText(
								Constant.GAMENAME);
						activity.getWin_bag_sum().setText(
								"共" + response.getTotal() + "款礼包");

						activity.getmAdapter().setList(response.getData());
						activity.getmAdapter().notifyDataSetChanged();
					} else {
						activity.getmAdapter().getmDataset()
								.addAll(response.getData());

						activity.getmAdapter().notifyDataSetChanged();
					}

				}

				else {
					Toast.makeText(activity, response.getErrorMessge(),
							Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(activity, "获取数据失败！", Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(activity, result == null ? "获取数据失败！" : result.getResultContent(),
					Toast.LENGTH_SHORT).show();
		}
		// shutdown does not wait, so isTerminated is true only when no executor task is still
		// running or queued. Otherwise the loading dialog stays up.
		activity.getSingleTaskExecutor().shutdown();
		if (activity.getSingleTaskExecutor().isTerminated()
				&& activity.getLoadingDialog() != null) {
			activity.getLoadingDialog().dismiss();
		}
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
