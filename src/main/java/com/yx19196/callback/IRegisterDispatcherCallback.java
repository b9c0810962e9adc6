package com.yx19196.callback;

import android.content.Context;
import android.content.Intent;

/**
 * 注册的回调。
 */
public interface IRegisterDispatcherCallback {
	/**
	 * 注册回调。
	 * 
	 * @param context
	 *            承载此接口的界面
	 * @param intent
	 *            {@link Intent}
	 */
	void onFinished(Context context, Intent intent);
}
