/*
 * Handles the reply to a gift-claim request for WinBagActivity. It hides its own loading dialog
 * first. On success it sets gift_key of the item at position to "1" and refreshes the adapter; on
 * any failure it shows a toast.
 */
package com.yx19196.handler;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.activity.WinBagActivity;
import com.yx19196.bean.BagInfo;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.YxBaseResponse;
import com.yx19196.widget.LoadingDialog;

import java.util.List;

public class BagGetHandler extends Handler {

	private int position;

	private List<BagInfo> mDataset;

	/**
	 * This dialog is optional. It is set through setLoadingDialog and dismissed at the start of
	 * every handled message.
	 */
	private LoadingDialog loadingDialog;

	WinBagActivity activity;

	public BagGetHandler(WinBagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		HttpPostResultVo result = (HttpPostResultVo) msg.obj;

		System.out.println(result == null ? null : result.getResultContent());
		// Success needs resultCode 66560 and also a parsed body whose errorCode is "0".
		if (result != null
				&& result.getResultCode() == 66560) {

			Gson gson = new Gson();

			YxBaseResponse response = null;
			try {
				response = gson.fromJson(result.getResultContent(),
						YxBaseResponse.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (response != null) {
				if (response.getErrorCode().equals("0")) {
					Toast.makeText(activity, "领取成功！", Toast.LENGTH_SHORT)
							.show();

					// setPosition must be called before the reply arrives, and position must still
					// index the adapter's list; otherwise List.get throws
					// IndexOutOfBoundsException.
					activity.getmAdapter().getmDataset().get(position)
							.setGift_key("1");
					activity.getmAdapter().notifyDataSetChanged();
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
	}

	public List<BagInfo> getmDataset() {
		return mDataset;
	}

	public void setmDataset(List<BagInfo> mDataset) {
		this.mDataset = mDataset;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public LoadingDialog getLoadingDialog() {
		return loadingDialog;
	}

	public void setLoadingDialog(LoadingDialog loadingDialog) {
		this.loadingDialog = loadingDialog;
	}

}
