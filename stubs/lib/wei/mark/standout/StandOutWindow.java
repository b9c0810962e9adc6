// Stand-in for the StandOut floating-window library (wei.mark.standout), written for this project: only what the SDK uses.
package wei.mark.standout;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.HashMap;

import wei.mark.standout.constants.StandOutFlags;
import wei.mark.standout.ui.Window;

/**
 * A Service that shows one overlay frame per id: show() starts it with ACTION_SHOW, showWindow
 * skips ids already shown, fills a new Window through createAndAttachView and adds it with
 * getParams, and onDestroy (reached when closeAll stops the service) removes every frame. With
 * FLAG_BODY_MOVE_ENABLE a drag moves the frame, clamped to the screen when
 * FLAG_WINDOW_EDGE_LIMITS_ENABLE is also set.
 */
public abstract class StandOutWindow extends Service {
	public static final int DEFAULT_ID = 0;
	public static final String ACTION_SHOW = "wei.mark.standout.SHOW";
	public static final String EXTRA_ID = "id";
	// x或y取此值时由窗口自行定位
	private static final int AUTO_POSITION = Integer.MIN_VALUE + 1;

	private WindowManager mWindowManager;
	private final HashMap<Integer, Window> mWindows = new HashMap<Integer, Window>();
	private float mTouchX, mTouchY;

	// 启动服务显示id对应的窗口
	public static void show(Context context, Class<? extends StandOutWindow> cls, int id) {
		context.startService(new Intent(context, cls).setAction(ACTION_SHOW).putExtra(EXTRA_ID, id));
	}

	// 停止服务，onDestroy移除全部窗口
	public static void closeAll(Context context, Class<? extends StandOutWindow> cls) {
		context.stopService(new Intent(context, cls));
	}

	public abstract String getAppName();

	public abstract int getAppIcon();

	public abstract void createAndAttachView(int id, FrameLayout frame);

	public abstract StandOutLayoutParams getParams(int id, Window window);

	public int getFlags(int id) {
		return 0;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && ACTION_SHOW.equals(intent.getAction())) {
			showWindow(intent.getIntExtra(EXTRA_ID, DEFAULT_ID));
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		for (Window window : mWindows.values()) {
			mWindowManager.removeView(window);
		}
		mWindows.clear();
		super.onDestroy();
	}

	private void showWindow(final int id) {
		if (mWindows.containsKey(id)) {
			return;
		}
		if (mWindowManager == null) {
			mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		}
		final Window window = new Window(this);
		createAndAttachView(id, window);
		if ((getFlags(id) & StandOutFlags.FLAG_BODY_MOVE_ENABLE) != 0) {
			window.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return onTouchHandleMove(id, window, v, event);
				}
			});
		}
		mWindowManager.addView(window, getParams(id, window));
		mWindows.put(id, window);
	}

	// 拖动窗口，FLAG_WINDOW_EDGE_LIMITS_ENABLE时不超出屏幕
	public boolean onTouchHandleMove(int id, Window window, View view, MotionEvent event) {
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mTouchX = event.getRawX() - params.x;
			mTouchY = event.getRawY() - params.y;
			break;
		case MotionEvent.ACTION_MOVE:
			params.x = (int) (event.getRawX() - mTouchX);
			params.y = (int) (event.getRawY() - mTouchY);
			if ((getFlags(id) & StandOutFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE) != 0) {
				DisplayMetrics dm = getResources().getDisplayMetrics();
				params.x = Math.max(0, Math.min(params.x, dm.widthPixels - window.getWidth()));
				params.y = Math.max(0, Math.min(params.y, dm.heightPixels - window.getHeight()));
			}
			mWindowManager.updateViewLayout(window, params);
			break;
		default:
			break;
		}
		return true;
	}

	public class StandOutLayoutParams extends WindowManager.LayoutParams {

		@SuppressWarnings("deprecation")
		public StandOutLayoutParams(int id, int w, int h, int xpos, int ypos) {
			super(w, h, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? TYPE_APPLICATION_OVERLAY : TYPE_PHONE, 0, PixelFormat.TRANSLUCENT);
			if ((StandOutWindow.this.getFlags(id) & StandOutFlags.FLAG_WINDOW_FOCUSABLE_DISABLE) != 0) {
				flags |= FLAG_NOT_FOCUSABLE;
			}
			gravity = Gravity.TOP | Gravity.LEFT;
			x = xpos == AUTO_POSITION ? 0 : xpos;
			y = ypos == AUTO_POSITION ? 0 : ypos;
		}
	}
}
