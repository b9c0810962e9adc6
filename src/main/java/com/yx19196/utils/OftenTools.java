/*
 * Context helpers: name-based resource lookup in the app's own package, and dip2px delegated to
 * Utils.
 */
package com.yx19196.utils;

import android.content.Context;

/**
 * 按名称查找资源等常用方法
 */
public class OftenTools {

	// 在应用包中按名称查找资源id，type如layout、id、drawable、string、anim
	public static int getResourceId(Context context, String name, String type) {
		// Returns 0 when no resource of that name and type exists.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int dip2px(Context context, float dpValue) {
		return Utils.dip2px(context, dpValue);
	}
}
