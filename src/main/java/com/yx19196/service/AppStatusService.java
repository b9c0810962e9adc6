/*
 * Runs a background thread that checks once a second whether this app's own process is in the
 * foreground, showing the YxFloatView StandOut window when it is and closing all such windows when
 * it is not. onStartCommand fills the ActivityManager and package name that the check reads, then
 * starts a new thread unless a live one already exists. onDestroy clears the shared open flag, so
 * the loop ends after its current sleep. The window is shown only while Constant.USERNAME is
 * non-empty.
 */
package com.yx19196.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.yx19196.activity.window.YxFloatView;
import com.yx19196.base.Constant;

import java.util.List;

import wei.mark.standout.StandOutWindow;

public class AppStatusService extends Service {
	private ActivityManager activityManager;
	private String packageName;
	/**
	 * Read by the polling thread on every pass; once onDestroy sets it false, the loop exits.
	 */
	private boolean open = true;
	private AppStatusThread appStatusThread;
	private final static String TAG = "AppStatusService";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Both fields must be set before the thread starts, because isAppOnForeground reads them
		// from that thread.
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		packageName = getPackageName();
		if (null == appStatusThread) {
			appStatusThread = new AppStatusThread();
			appStatusThread.start();
		} else if (!appStatusThread.isAlive() || appStatusThread.isInterrupted()) {
			// a Thread can only be started once, so a stopped one is replaced
			appStatusThread = new AppStatusThread();
			appStatusThread.start();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		open = false;
	}

	/**
	 * Looks for a running process whose name equals this package and whose importance is
	 * IMPORTANCE_FOREGROUND; a null process list counts as background.
	 */
	private boolean isAppOnForeground() {
		boolean isOnForeground = false;
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

		if (appProcesses == null) {
			return isOnForeground;
		}
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				isOnForeground = true;
				break;
			}
		}
		return isOnForeground;
	}

	class AppStatusThread extends Thread {

		@Override
		public void run() {
			super.run();
			try {
				// show the float window while the app is in front and a user is logged in
				while (open) {
					// Sleeping first means the first check comes one second after start; an
					// interrupt during the sleep lands in the catch and ends the thread.
					Thread.sleep(1000);
					if (isAppOnForeground()) {
						if (!TextUtils.isEmpty(Constant.USERNAME)) {
							StandOutWindow.show(AppStatusService.this, YxFloatView.class, StandOutWindow.DEFAULT_ID);
						}
					} else {
						// Runs on every background pass, not only on the change from foreground to
						// background.
						StandOutWindow.closeAll(AppStatusService.this, YxFloatView.class);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
