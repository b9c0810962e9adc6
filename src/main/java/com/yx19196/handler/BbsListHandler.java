/*
 * Applies a getBbsList result to WinBbsListActivity. It hides the loading dialog and the refresh
 * spinner and sets the adapter lock. It then replaces the list when type is 1 or appends
 * otherwise, and on failure it shows the server message or a generic text.
 */
package com.yx19196.handler;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.activity.WinBbsListActivity;
import com.yx19196.bean.BBsListInfo;
import com.yx19196.bean.HttpPostResultVo;

public class BbsListHandler extends Handler {

	private int type;

	WinBbsListActivity activity;

	public BbsListHandler(WinBbsListActivity activity, int type) {
		this.activity = activity;
		this.setType(type);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.getLoadingDialog() != null) {
			activity.getLoadingDialog().dismiss();
		}
		activity.getSwipeRefreshLayout().setRefreshing(false);
		HttpPostResultVo result = (HttpPostResultVo) msg.obj;
		activity.getmAdapter().setLock(true);

		if (result != null
				&& result.getResultCode() == 66560) {

			Gson gson = new Gson();

			BBsListInfo response = null;
			try {
				response = gson.fromJson(result.getResultContent(),
						BBsListInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (response != null) {
				// The more-page state is updated before errorCode is checked, so even an error
				// reply with a null moreUrl stops further paging.
				if (response.getMoreUrl() == null) {
					activity.setMore(false);
				} else {
					activity.setMore(true);
					activity.setMoreUrl(response.getMoreUrl());
				}
				if (response.getErrorCode().equals("0")) {

					// type 1 makes the new page the whole dataset; any other value appends it to
					// the existing list.
					if (type == 1) {
						activity.getmAdapter().setmDataset(response.getData());

						activity.getmAdapter().notifyDataSetChanged();
					} else {
						activity.getmAdapter().getmDataset()
								.addAll(response.getData());
						activity.getmAdapter().notifyDataSetChanged();
					}
				} else {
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
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
