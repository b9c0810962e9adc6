/*
 * Runs a floating, draggable icon window through the StandOut library; its frame holds the icon
 * layout and a hidden menu with forum, gift-bag and personal-center buttons. A single tap toggles
 * the menu, a scroll hides it, and the buttons open activities in a new task. Idle handling is
 * shared by a Timer, a TimerTask and a Handler. Three seconds after creation, or five seconds
 * after the last finger lift, the menu is hidden, the icon drops to half alpha and, if it sits
 * flush against a screen edge, slides 20dp further out. Touching down cancels the pending task and
 * restores full opacity.
 */
package com.yx19196.activity.window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.yx19196.activity.FloatPersonalMainActivity;
import com.yx19196.activity.WinBagActivity;
import com.yx19196.activity.WinBbsListActivity;
import com.yx19196.base.Constant;
import com.yx19196.utils.OftenTools;

import java.util.Timer;
import java.util.TimerTask;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.constants.StandOutFlags;
import wei.mark.standout.ui.Window;

/**
 * @ClassName: YxFloatView.java
 * @Description: 显示悬浮窗的主布局
 *
 */
public class YxFloatView extends StandOutWindow {
	GestureDetector detector;
	MyGestureDetector myGestureDetector;
	private View itemView;//整体
	/**
	 * The icon layout is inflated with attachToRoot true, so inflate returns the frame itself, and
	 * alpha changes, animations and relayouts act on the whole frame, menu included.
	 */
	private View luluImage;//动画
	LufloatPopuWin lufloatPopuWin;//luluWir的气泡弹框
	Button winBbsBtn, winGiftbagBtn, winPerson;
	private boolean lock;//判断机器狂锁定位置
	private float layoutX;
	private float layoutY;
	float edgeSlideDistance;
	/**
	 * Holds the one pending idle task; every reschedule cancels the previous task first, so only
	 * one hide can fire.
	 */
	TimerTask task ;//定时任务类 
	Timer timer ;//定时任务
	Handler handler;
	Context context;

	@Override
	public String getAppName() { 
		return "";
	}	

	@Override
	public int getAppIcon() {
		return android.R.drawable.ic_menu_close_clear_cancel;
	}

	@SuppressLint("InflateParams")
	@Override
	public void createAndAttachView(int id, FrameLayout frame) {
		context = getBaseContext();//context
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		//显示总体菜单
		itemView = inflater.inflate(OftenTools.getResourceId(context, "win_lulu_item", "layout"), null);//加载菜单页面的布局
		
		frame.addView(itemView);//添加假的窗口
		
		// create the content of your frame
		luluImage = inflater.inflate(OftenTools.getResourceId(getApplicationContext(), "win_lulu", "layout"), frame, true);//加载lulu图标的窗口
		initView();		
		//初始隐藏
		itemView.setVisibility(View.GONE);

		myGestureDetector = new MyGestureDetector();
		// This listener receives every move-handle touch from onTouchHandleMove, which discards
		// the detector's result, so the listener's return values have no effect.
		detector = new GestureDetector(this,myGestureDetector);// 形势识别器	

	}

	/**
	 * 初始化view
	 */
	private void initView() {
		edgeSlideDistance = OftenTools.dip2px(context, 20);
		
		//菜单按钮
		winBbsBtn = (Button)itemView.findViewById(getApplicationContext().getResources().getIdentifier("win_bbs", "id", getApplication().getPackageName()));
		winGiftbagBtn = (Button)itemView.findViewById(getApplicationContext().getResources().getIdentifier("win_giftbag", "id", getApplication().getPackageName()));
		winPerson = (Button)itemView.findViewById(getApplicationContext().getResources().getIdentifier("win_person", "id", getApplication().getPackageName()));
		//为按钮添加监听事件
		addListener();
		
		// Created on the thread that builds the view, so messages sent from the timer thread are
		// handled on that thread, where the views can be changed.
		handler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				
				super.handleMessage(msg);
				//如果item在展示，隐藏item，图标变为半透明，并且将图标半隐藏
				if (itemView.isShown()) {
					itemView.setVisibility(View.GONE);
				}
				
				luluImage.setAlpha((float) 0.5);
				hidehalfView();
				
			}
			
		};
		
		
		// 定时任务
		timer = new Timer();
		if (task != null) {
			task.cancel();
		}
		task = new TimerTask() {		
				@Override
				public void run() {
					Message message = new Message();
					handler.sendMessage(message);
				}
			 };
			 
			 // The first idle hide fires 3 s after the window is attached unless a touch cancels
			 // it.
			 timer.schedule(task,3000);//延时3s开始执行
		
	}
	/**
	 * 给按钮添加事件监听
	 */
	private void addListener() {
		winBbsBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), WinBbsListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		winGiftbagBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), WinBagActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		winPerson.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no logged-in user name, a toast is shown instead of opening the personal
				// center.
				if (TextUtils.isEmpty(Constant.USERNAME)) {
					Toast.makeText(context, "\u8bf7\u5148\u767b\u5f55\u7528\u6237", Toast.LENGTH_LONG).show();
				}else {
					Intent intent = new Intent(getApplicationContext(), FloatPersonalMainActivity.class);
					intent.putExtra("userName", Constant.USERNAME);//用户名
					intent.putExtra("gameName",Constant.GAMENAME);//游戏名
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}

			}
		});
		
	}

	@Override
	public StandOutLayoutParams getParams(int id, Window window) {
		return new StandOutLayoutParams(id, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, -2147483647, -2147483647);
	}

	@Override
	public boolean onTouchHandleMove(int id, Window window, View view,
			MotionEvent event) {
		detector.onTouchEvent(event);//触发事件处理
		
		//判断进入的事件
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			//预防出现之前有任务相互覆盖，所以在每次抬起进行相关取消
			if (task != null) {
				task.cancel();
			}
			
			// 启动定时任务
			task = new TimerTask() {
				@Override
				public void run() {
					Message message = new Message();
					handler.sendMessage(message);
				}
			};
			
			timer.schedule(task,5000);//延时5s开始执行
			break;
		default:
			break;
		}
		
		// Movement itself is left to the base class; this class only turns it on through getFlags.
		return super.onTouchHandleMove(id, window, view, event);
	}



	/**
	 * 隐藏半页
	 */
	private void hidehalfView() {
		int[] location = new int[2];
		// The x position is compared with exact edge positions, so the icon slides only when flush
		// with an edge, for example at 0, or at 930 on a 1080-pixel-wide screen with a
		// 150-pixel-wide view.
		luluImage.getLocationOnScreen(location);
		//1获取屏幕的宽
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		 int width = wm.getDefaultDisplay().getWidth() ;
		 Constant.SCREEN_WIDTH = width;
		
		//2判断图标是否贴在屏幕左右边缘
		if (location[0] == 0) {
			slideview(0, -edgeSlideDistance);
		}
		
		if (location[0] == Constant.SCREEN_WIDTH - luluImage.getWidth()) {
			slideview(0, edgeSlideDistance);
		}
	}
	//水平平移图标并在动画结束后固定到新位置
	public void slideview(float fromX,float toX) {
		//实例化一个动画对象
		TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
		//插补器：回弹一次
		animation.setInterpolator(new OvershootInterpolator());
		// Overshoot interpolation over 500 ms carries the icon once past the target before it
		// settles.
		animation.setDuration(500);
		//动画监听
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation anim) {
			}
			
			@Override
			public void onAnimationRepeat(Animation anim) {
			}
			
			@Override
			public void onAnimationEnd(Animation anim) {
				// The animation only moves what is drawn, so the real layout is shifted by toX
				// minus fromX here; with fromX 0 and toX -60 the left edge moves from 0 to -60,
				// leaving part of the icon off-screen.
				int left = luluImage.getLeft() + (int)(toX - fromX);
				int top = luluImage.getTop();
				int width = luluImage.getWidth();
				int height = luluImage.getHeight();
				//当动画执行完成的时候，移除动画，重新布局位置
				luluImage.clearAnimation();//将动画效果清除
				luluImage.layout(left, top, left+width, top+height);
			
			}
		});
		//设置开始动画
		luluImage.startAnimation(animation);
	}
	
	
	
	@Override
	public int getFlags(int id) {
		// Adds dragging by the window body and keeps the window within the screen edges. The
		// window is also made non-focusable, so input focus stays with the app underneath.
		return super.getFlags(id) 
				| StandOutFlags.FLAG_BODY_MOVE_ENABLE
                | StandOutFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE
                | StandOutFlags.FLAG_WINDOW_FOCUSABLE_DISABLE;
	}


	
	public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener{


	
		@Override
		public boolean onDown(MotionEvent e) {
			//1手指按下，取消定时任务，恢复不透明
			if (task != null) {
				task.cancel();
			}
			// Restoring full opacity on every touch undoes the dimming from the last idle hide.
			luluImage.setAlpha(1);
			return false;
		}
	
		@Override
		public void onShowPress(MotionEvent e) {
			
		}
	
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Toggles the menu on a tap; only opening plays the win_lift_right animation, and
			// closing is immediate.
			if (!itemView.isShown()) {
				itemView.setVisibility(View.VISIBLE);//显示总体菜单
				//加载自定义动画
				Animation  anim =  AnimationUtils.loadAnimation(getApplicationContext(), OftenTools.getResourceId(context, "win_lift_right","anim"));
				//设置动画
				itemView.setAnimation(anim);
			} else {
				itemView.setVisibility(View.GONE);
			}
			return false;
		}
	
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			//滚动事件执行，隐藏item
			if (itemView.isShown()) {
				itemView.setVisibility(View.GONE);
			}
			return false;
		}
	
		@Override
		public void onLongPress(MotionEvent e) {
		}
	
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}

	}
	
}
