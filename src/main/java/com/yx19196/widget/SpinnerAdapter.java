/*
 * Adapts a list of pay vouchers to a spinner's rows, showing each voucher's type name and, for
 * vouchers that cannot be chosen, a state label. getView reads each item as a PayVoucher whatever
 * T is, so every element must be one or the cast throws. Row layout and view ids are looked up by
 * name at runtime, and recycled rows are reused.
 */
package com.yx19196.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx19196.bean.PayVoucher;

import java.util.ArrayList;
import java.util.List;

public class SpinnerAdapter<T> extends BaseAdapter {
	/**
	 * Starts empty so getCount returns 0 before any data is given.
	 */
	private List<T> mList = new ArrayList<T>();
	private Context mContext;

	public SpinnerAdapter(Context pContext) {
		mContext = pContext;
	}

	public SpinnerAdapter(Context pContext, List<T> pList) {
		mContext = pContext;
		// Keeps the caller's list itself, so later changes made through that reference show up in
		// the rows.
		mList = pList;
	}

	/**
	 * Replaces the backing list; selIndex is clamped into the list's bounds, e.g. -3 becomes 0 and
	 * 7 on a 5-item list becomes 4.
	 */
	public void refreshData(List<T> objects, int selIndex) {
		mList = objects;
		if (selIndex < 0) {
			selIndex = 0;
		}
		if (selIndex >= mList.size()) {
			selIndex = mList.size() - 1;
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Inflates a row only when there is no recycled view to reuse.
		if (convertView == null) {
			convertView = inflater.inflate(mContext.getResources()
					.getIdentifier("spinner_item", "layout",
							mContext.getPackageName()), null);
		}

		PayVoucher payVoucher = (PayVoucher) getItem(position);
		TextView tvVoucherName = (TextView) convertView.findViewById(mContext
				.getResources().getIdentifier("voucher_name", "id",
						mContext.getPackageName()));
		TextView tvVoucherState = (TextView) convertView.findViewById(mContext
				.getResources().getIdentifier("voucher_state", "id",
						mContext.getPackageName()));
		ImageView ivSelected = (ImageView) convertView.findViewById(mContext
				.getResources().getIdentifier("spinner_item_checked_image",
						"id", mContext.getPackageName()));

		tvVoucherName.setText(payVoucher.getType_name());
		
		
		// Every branch sets both the label visibility and the enabled state, so a recycled row
		// never keeps the state of its previous voucher.
		if (!TextUtils.isEmpty(payVoucher.getUsing())) {
			// A using value of "0", like an empty or null one, means the voucher can be chosen, so
			// no label is shown.
			if (payVoucher.getUsing().equals("0")) {
				tvVoucherState.setVisibility(View.GONE);
				convertView.setEnabled(true);
			} else {
				// "1" shows in use, "2" shows expired, and any other value shows that it cannot be
				// used in this zone; all three disable the row.
				if (payVoucher.getUsing().equals("1")) {
					tvVoucherState.setText("使用中");
				}else if (payVoucher.getUsing().equals("2")) {
					tvVoucherState.setText("已失效");
				}else {
					tvVoucherState.setText("不可在该区使用");
				}
				convertView.setEnabled(false);
				tvVoucherState.setVisibility(View.VISIBLE);
			}
		} else {
			tvVoucherState.setVisibility(View.GONE);
			convertView.setEnabled(true);
		}

		return convertView;
	}

	public interface IOnItemSelectListener {
		public void onItemClick(int position);
	}

}
