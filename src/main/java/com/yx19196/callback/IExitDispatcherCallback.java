package com.yx19196.callback;

import android.content.Context;
import android.content.Intent;

/**
 * 退出的回调。
 */
public interface IExitDispatcherCallback {
	/**
	 * 退出回调。
	 * 
	 * @param context
	 *            承载此接口的界面
	 * @param intent
	 *            {@link Intent}
	 */
	abstract void onExit(Context context, Intent intent);
}
