/*
 * Binds PayRecord entries into list rows for a BaseListAdapter, showing each record's order id,
 * finish time, bank and amount. A row view is inflated, and its four TextViews are looked up by
 * resource name, only when convertView is null. The ViewRecord holding them is stored as the
 * view's tag and reused when rows are recycled.
 */
package com.yx19196.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yx19196.bean.PayRecord;

import java.util.List;

public class PayRecordAdapt extends BaseListAdapter<PayRecord> {
	
	public PayRecordAdapt(Context context, List<PayRecord> list) {
		super(context, list);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		final PayRecord payRecord = getList().get(position);
		
		ViewRecord recordHolder;
		// New rows need inflating and lookups; recycled rows already carry their ViewRecord as the
		// tag.
		if(convertView == null) {
			int layouId = mContext.getResources().getIdentifier("my_pay_record_item", "layout", mContext.getPackageName());
			convertView = mInflater.inflate(layouId, parent, false);
			
			int mOrderId = convertView.getResources()
					.getIdentifier("tv_orderid", "id", mContext.getPackageName());
			int mOrderTimeId = convertView.getResources()
					.getIdentifier("tv_order_time", "id", mContext.getPackageName());
			int mOrderTypeId = convertView.getResources()
					.getIdentifier("tv_order_type", "id", mContext.getPackageName());
			int mOrderAmountId = convertView.getResources()
					.getIdentifier("tv_order_amount", "id", mContext.getPackageName());
			
			recordHolder = new ViewRecord();
			recordHolder.tvOrderId = ViewHolder.get(convertView, mOrderId);
			recordHolder.tvOrderTime = ViewHolder.get(convertView, mOrderTimeId);
			recordHolder.tvOrderType = ViewHolder.get(convertView, mOrderTypeId);
			recordHolder.tvOrderAmount = ViewHolder.get(convertView, mOrderAmountId);
			
			convertView.setTag(recordHolder);
		} else {
			recordHolder = (ViewRecord)convertView.getTag();
		}
		
		// Every field is set on each bind, so recycled rows never keep text from an earlier
		// record.
		recordHolder.tvOrderId.setText(payRecord.getRecharge_pidOrder());
		recordHolder.tvOrderTime.setText(payRecord.getRecharge_finishTime());
		recordHolder.tvOrderType.setText(payRecord.getRecharge_bank());
		recordHolder.tvOrderAmount.setText(payRecord.getRecharge_amount());
		
		return convertView;
	}
	
	static class ViewRecord {
		TextView tvOrderId;
		TextView tvOrderTime;
		TextView tvOrderType;
		TextView tvOrderAmount;
	}
}
