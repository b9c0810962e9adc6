package com.yx19196.callback;

import android.content.Context;
import android.content.Intent;

/**
 * 登录的回调。
 */
public interface ILoginDispatcherCallback {
	/**
	 * 登录回调。
	 * 
	 * @param context
	 *            承载此接口的界面
	 * @param intent
	 *            {@link Intent}
	 */
	void onFinished(Context context, Intent intent);
}
