/*
 * Shows a popup built from the win_lulu_item layout next to a given anchor view. The PopupWindow
 * is created on the first open or toggle and reused after that. openPopuWin shows it, closePopuWin
 * dismisses it only while it is showing, and movePopuWin switches between the two. Every show path
 * repeats the same two placement calls used at creation.
 */
package com.yx19196.activity.window;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.yx19196.utils.OftenTools;

public class LufloatPopuWin {
	
	private Context context;
	/**
	 * Null until the first creatPopuWin call and never set back to null, so every later call
	 * reuses this instance.
	 */
	private PopupWindow popupWindow;
	private View luluView;

	public LufloatPopuWin(Context context,View view) {
		super();
		this.context = context;
		this.luluView = view;
	}
	
	/**
	 * 创建悬浮窗弹框
	 */
	private void creatPopuWin(int x,int y){
		LayoutInflater inflater = LayoutInflater.from(context);
		//引入窗口配置文件
		View view = inflater.inflate(OftenTools.getResourceId(context, "win_lulu_item", "layout"), null);
		//创建PopupWindow对象
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		//需要设置一下此参数，点击外边可消失
		popupWindow.setOutsideTouchable(true);//触摸PopWindow之外的取消PopWindow
		//设置背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The drop-down offsets are 28dp to the right and 53dp up from the anchor, converted to
		// pixels for the current screen density.
		popupWindow.showAsDropDown(luluView, OftenTools.dip2px(context, 28), -OftenTools.dip2px(context, 53));
		//设置popupWindow显示的位置，参数依次是参照View，对齐方式，x轴的偏移量，y轴的偏移量
		popupWindow.showAtLocation(luluView, Gravity.CENTER, x, y);
	}
	
	
	/**
	 * 打开悬浮窗弹框
	 */
	public void openPopuWin(int x, int y) {
		if (popupWindow == null) {
			creatPopuWin(x, y);
		}else {
			popupWindow.showAsDropDown(luluView, OftenTools.dip2px(context, 28), -OftenTools.dip2px(context, 53));
			popupWindow.showAtLocation(luluView,  Gravity.CENTER, x, y);
		}

	}
	
	/**
	 * 关闭悬浮窗弹框
	 */
	public void closePopuWin() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	
	/**
	 * 切换悬浮窗弹框的显示状态
	 */
	public void movePopuWin(int x, int y) {
		
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}else {
				popupWindow.showAsDropDown(luluView, OftenTools.dip2px(context, 28), -OftenTools.dip2px(context, 53));
				popupWindow.showAtLocation(luluView,  Gravity.CENTER, x, y);
			}
		}else {
			creatPopuWin(x, y);
		}
		
	}
	
	/**
	 * 弹框是否尚未创建
	 */
	public boolean isShow() {
		// True only before the first open or toggle, since nothing here clears the field once the
		// popup exists.
		return popupWindow == null;
	}

}
