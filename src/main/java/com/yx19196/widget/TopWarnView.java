/*
 * Draws a warning text taken from a hosting VoucherWarnActivity and scrolls it from right to left
 * across the view. The first onDraw starts a worker thread instead of drawing; that thread moves
 * the shared offsetX left by 5 px every 30 ms and asks for a redraw, and each later onDraw paints
 * the text at the new offset. When the text has fully left the left edge, the thread sends a
 * message with arg1 = 1 to the activity's handler and ends; detaching the view also ends it.
 */
package com.yx19196.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.yx19196.activity.VoucherWarnActivity;
import com.yx19196.utils.Utils;

public class TopWarnView extends View {
	private Paint paint = new Paint();
	private int textSize = 30;// 字体大小
	private int textColor = 0xFFFFFFFF;// 字体颜色
	/**
	 * Written by the worker thread and read by onDraw on the UI thread.
	 */
	private float offsetX = 0;// 字体相对位置坐标;;
	VoucherWarnActivity activity;
	private MyThread thread;


	public TopWarnView(Context context) {
		super(context, null);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		if(Utils.getCurrentOrientation(context).equals("landscape")){
			// In landscape the text starts at 60% of the screen width, e.g. 1920 px wide gives a
			// start at 1152.
			offsetX =(float) (width*0.6);
		}else{
			offsetX = width;  //初始化位置从最右侧出来
		}
		
		// The context must be a VoucherWarnActivity or this cast throws, in both constructors.
		activity = (VoucherWarnActivity) context;
		
	}

	/**
	 * This constructor leaves offsetX at 0, so the text starts at the left edge.
	 */
	public TopWarnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (VoucherWarnActivity) context;
	}

	protected void onDraw(Canvas canvas) {
		// Nothing is drawn on the very first pass; the text first shows on the redraw the thread
		// requests.
		if (thread == null) {
			thread = new MyThread(activity, activity.handler);
			thread.start();
		} else {
			drawSub(canvas);
		}
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (thread != null) {
			thread.interrupt();
		}
	}

	public void drawSub(Canvas canvas) {
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		// The text baseline sits 30 px from the top of the view.
		canvas.drawText(activity.getVouch_warn_info(), offsetX, 30, paint);
	}

	class MyThread extends Thread {
		public Context context;
		public Handler handler;

		public MyThread(Context context, Handler handler) {
			this.context = context;
			this.handler = handler;
		}

		public void run() {
			while (!isInterrupted()) {
				logic();
				TopWarnView.this.postInvalidate();
				try {
					Thread.sleep(30);
				} catch (InterruptedException e) {
					return;
				}
			}
		}

		public void logic() {
			// At 5 px per 30 ms the text moves about 167 px per second; with a start of 1080 and a
			// 400 px text width the end test passes after 297 steps, about 8.9 s.
			offsetX -= 5;
			float txtWidth = paint.measureText(activity.getVouch_warn_info(), 0, activity.getVouch_warn_info().length());
			// 文字完全移出左侧后通知界面
			if (offsetX < ( 0 - txtWidth)) {
				// Sent once: the thread then stops, as it does when the view is detached.
				Message msg = handler.obtainMessage();
				msg.arg1 = 1;
				handler.sendMessage(msg);
				interrupt();
			}
		}
	}
}
