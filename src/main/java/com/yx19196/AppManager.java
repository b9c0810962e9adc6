/*
 * Single shared stack of the activities in the login flow: addActivity pushes, killTopActivity
 * finishes the most recent one, and killAllActivity finishes and clears them all. Entries that are
 * already finishing are pruned before each add or pop, so a pop never lands on an activity that
 * already closed itself.
 */
package com.yx19196;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * 登录流程的activity栈管理
 */
public class AppManager {

	private static AppManager instance = new AppManager();
	private Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	public static AppManager getInstance() {
		return instance;
	}

	// 添加activity到栈
	public void addActivity(Activity activity) {
		prune();
		activityStack.add(activity);
	}

	// 关闭栈顶（最后添加）的activity
	public void killTopActivity() {
		prune();
		if (!activityStack.isEmpty()) {
			activityStack.pop().finish();
		}
	}

	// 关闭全部activity
	public void killAllActivity() {
		for (Activity activity : activityStack) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}

	// 去掉已自行关闭的activity
	private void prune() {
		Iterator<Activity> it = activityStack.iterator();
		while (it.hasNext()) {
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
	}
}
