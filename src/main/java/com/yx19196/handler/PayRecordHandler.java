/*
 * Applies one page of pay records to MyPayRecordActivity. It stops the swipe refresh and parses
 * the reply as a PayRecordResponseVo. On state "1" it updates the activity's paging state and
 * either replaces the adapter's list (type 1) or appends to it. A non-"1" state shows the
 * empty-record view, and a failed request is toasted. The loading dialog is dismissed in every
 * case.
 */
package com.yx19196.handler;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.activity.MyPayRecordActivity;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.PayRecordResponseVo;

public class PayRecordHandler extends Handler {

	private MyPayRecordActivity activity;

	/**
	 * 1 makes the page replace the adapter's list; any other value appends it.
	 */
	private int type;

	public PayRecordHandler(MyPayRecordActivity activity,int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.getSwipeRefreshLayout().setRefreshing(false);
		HttpPostResultVo result = (HttpPostResultVo) msg.obj;
		activity.getRecordAdapt().setLock(true);
		if (result != null
				&& result.getResultCode() == 66560) {
			Gson mGson = new Gson();
			PayRecordResponseVo payRecordResponseVo = null;
			try {
				payRecordResponseVo = mGson.fromJson(
						result.getResultContent(),
						PayRecordResponseVo.class);
			} catch (Exception e) {
			}

			if (payRecordResponseVo != null) {
				if (payRecordResponseVo.getState().equals("1")) {
					activity.getTvNoneRecord().setVisibility(View.GONE);
					activity.getLayoutRecordList().setVisibility(View.VISIBLE);
					// Pages hold 15 records. Example: a total of 40 gives 2, so at pages 0 and 1
					// more is set and the page advances, and at page 2 more is turned off.
					int totalPageSize = Integer.parseInt(payRecordResponseVo
							.getTotal()) / 15;
					if (activity.getPage() >= totalPageSize) {
						activity.setMore(false);
					} else {
						activity.setMore(true);
						activity.setPage(activity.getPage() + 1);
					}
					if (type == 1) {
						activity.getRecordAdapt().setDataList(payRecordResponseVo.getData());
						activity.getRecordAdapt().notifyDataSetChanged();
					}else {
						// Appends the new page to the adapter's existing list in the order the
						// server returned it.
						for (int i = 0; i < payRecordResponseVo.getData().size(); i++) {
							activity.getRecordAdapt().getDataList()
									.add(payRecordResponseVo.getData().get(i));
						}
						activity.getRecordAdapt().notifyDataSetChanged();
					}
				} else {
					activity.getTvNoneRecord().setVisibility(View.VISIBLE);
					activity.getLayoutRecordList().setVisibility(View.GONE);
				}
			}
		} else {
			Toast.makeText(activity, result == null ? "获取数据失败！" : result.getResultContent(),
					Toast.LENGTH_SHORT).show();
		}

		if (activity.getLoadingDialog() != null) {
			activity.getLoadingDialog().dismiss();
		}
	}

	public int getType() {
		return type;
	}

	/**
	 * Lets the same handler switch between replacing and appending for later loads.
	 */
	public void setType(int type) {
		this.type = type;
	}
}
