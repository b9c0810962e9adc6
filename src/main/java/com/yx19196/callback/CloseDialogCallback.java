package com.yx19196.callback;

/**
 * 关闭对话框回调。
 */
public interface CloseDialogCallback {
	/**
	 * 用来关闭界面（透明activity或其他窗口）以便返回到上一级界面的回调。
	 */
	void closeDl();
}
