/*
 * Runs the floating window end to end: bindFloat starts AppStatusService by hand from its recorded
 * intent, waits for it to request YxFloatView and starts that too, after which the window manager
 * shadow holds the one float view. Foreground state is faked through the ActivityManager shadow's
 * process list, so switching the app to the cached importance lets the status service ask to stop
 * the float.
 */
package com.yx19196;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.yx19196.activity.FloatPersonalMainActivity;
import com.yx19196.activity.WinBagActivity;
import com.yx19196.activity.WinBbsListActivity;
import com.yx19196.activity.window.YxFloatView;
import com.yx19196.base.Constant;
import com.yx19196.service.AppStatusService;
import com.yx19196.utils.YLGameSDK;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

/** The floating window and its menu. */
public class FloatJobsTest extends SdkTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ServiceController<YxFloatView> floatView;

	/**
	 * Replaces the shadow's process list with one entry for this package at the given importance.
	 */
	private void setForeground(int importance) {
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
		info.processName = app.getPackageName();
		info.importance = importance;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(info));
	}

	private List<View> windows() {
		// Views added through the window manager, as recorded by its Robolectric shadow.
		return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	/**
	 * The game logs in and calls bindYxFloat. Robolectric only records a started service, so each
	 * recorded intent is run the way Android would: buildService with that intent, then onStartCommand.
	 */
	private View bindFloat() throws Exception {
		ShadowView.setUseRealViewAnimations(true); // the shadow's runner cannot animate a window's root view
		server.registerUser("player01", "pass123", null);
		// Bound as a logged-in user, so the menu can open the personal centre.
		Constant.USERNAME = "player01";
		setForeground(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		YLGameSDK.bindYxFloat(app);
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(AppStatusService.class.getName(), start.getComponent().getClassName());
		Robolectric.buildService(AppStatusService.class, start).create().startCommand(0, 1);
		// The status service requests YxFloatView from its own thread, so the recorded intent is
		// polled for.
		waitFor(() -> shadowOf(app).peekNextStartedService() != null);
		Intent show = shadowOf(app).getNextStartedService();
		floatView = Robolectric.buildService(YxFloatView.class, show).create().startCommand(0, 1);
		assertEquals(1, windows().size());
		return windows().get(0);
	}

	/** AppStatusThread loops for the life of the process and YxFloatView's Timer is never cancelled: stop both here. */
	@After
	public void stopThreads() throws Exception {
		ShadowView.setUseRealViewAnimations(false);
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Found by class name suffix among all live threads.
			if (t.getClass().getName().endsWith("AppStatusThread")) {
				t.interrupt();
			}
		}
		if (floatView != null) {
			// Reads the private timer field by reflection to cancel it.
			Field timer = YxFloatView.class.getDeclaredField("timer");
			timer.setAccessible(true);
			((Timer) timer.get(floatView.get())).cancel();
		}
	}

	private static void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// A single-point event at view coordinates; down and up at one point act as a tap, down
		// then move as a drag.
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private View id(View root, String name) {
		return root.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
	}

	@Test
	public void floatingWindowShowsMenuMovesFadesAndCloses() throws Exception {
		View window = bindFloat();
		// The menu is the parent of the person button.
		View menu = (View) id(window, "win_person").getParent();
		assertEquals(View.GONE, menu.getVisibility());
		waitFor(() -> window.getAlpha() == 0.5f); // three seconds idle
		// A tap restores full opacity and opens the menu; the second tap hides it again.
		touch(window, MotionEvent.ACTION_DOWN, 10, 10);
		touch(window, MotionEvent.ACTION_UP, 10, 10);
		assertEquals(1f, window.getAlpha(), 0);
		assertEquals(View.VISIBLE, menu.getVisibility());
		touch(window, MotionEvent.ACTION_DOWN, 10, 10);
		touch(window, MotionEvent.ACTION_UP, 10, 10);
		assertEquals(View.GONE, menu.getVisibility());
		touch(window, MotionEvent.ACTION_DOWN, 10, 10);
		// The window ends at 50,100, the offset between the down point (10,10) and the move point
		// (60,110).
		touch(window, MotionEvent.ACTION_MOVE, 60, 110);
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
		assertEquals(50, params.x);
		assertEquals(100, params.y);

		// With the user name cleared, the person button shows a toast instead of opening the
		// centre.
		Constant.USERNAME = "";
		id(window, "win_person").performClick();
		assertEquals("请先登录用户", ShadowToast.getTextOfLatestToast());

		// the game goes to the background: the service's thread closes every window
		setForeground(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
		// The stop request is only recorded, so the test destroys the float service itself and
		// checks that its windows are gone.
		waitFor(() -> shadowOf(app).getNextStoppedService() != null);
		floatView.destroy();
		assertTrue(windows().isEmpty());
	}

	@Test
	public void menuOpensPersonalCentreGiftBagAndCommunity() throws Exception {
		View window = bindFloat();
		id(window, "win_person").performClick();
		Intent person = shadowOf(app).getNextStartedActivity();
		assertEquals(FloatPersonalMainActivity.class.getName(), person.getComponent().getClassName());
		// The personal centre receives the name set in bindFloat.
		assertEquals("player01", person.getStringExtra("userName"));
		id(window, "win_giftbag").performClick();
		// Each menu item starts its own activity from the application context.
		assertEquals(WinBagActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		id(window, "win_bbs").performClick();
		assertEquals(WinBbsListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
