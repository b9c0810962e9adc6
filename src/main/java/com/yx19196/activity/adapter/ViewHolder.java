/*
 * Looks up a child view by id, cast to the type the caller assigns it to.
 */
package com.yx19196.activity.adapter;

import android.view.View;

/**
 * 按id取子视图
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		return (T) view.findViewById(id);
	}
}
