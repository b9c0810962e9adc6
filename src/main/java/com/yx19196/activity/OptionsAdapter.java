/*
 * Adapter for the saved-account drop-down that shows each account's user name and reports taps to
 * the owner's Handler instead of acting on them. A row tap sends what 1 and a delete-icon tap
 * sends what 2, both carrying the row position under the key selIndex. Layout and view ids are
 * looked up by name through OftenTools, so the option_item layout must define item_text and
 * delImage.
 */
package com.yx19196.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx19196.bean.UserLoginInfoVo;
import com.yx19196.utils.OftenTools;

import java.util.List;

/**
 * 登录账号下拉列表适配器：点击行发送1（选择），点击删除图标发送2（删除）
 */
public class OptionsAdapter extends BaseAdapter {

	private Activity activity;
	private Handler handler;
	private List<UserLoginInfoVo> list;

	public OptionsAdapter(Activity activity, Handler handler, List<UserLoginInfoVo> list) {
		this.activity = activity;
		this.handler = handler;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Row views are inflated once and reused; the holder kept in the tag saves repeating the
		// id lookups.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					OftenTools.getResourceId(activity, "option_item", "layout"), parent, false);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView.findViewById(OftenTools.getResourceId(activity, "item_text", "id"));
			holder.imageView = (ImageView) convertView.findViewById(OftenTools.getResourceId(activity, "delImage", "id"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textView.setText(list.get(position).getUserName());
		// Listeners are set again on every bind so a recycled view reports its current position,
		// not the one it was created for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendMessage(1, position);
			}
		});
		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendMessage(2, position);
			}
		});
		return convertView;
	}

	private void sendMessage(int what, int index) {
		Message msg = new Message();
		msg.what = what;
		Bundle data = new Bundle();
		data.putInt("selIndex", index);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
