/*
 * Shows a short voucher notice as its own activity window. onCreate reads two counts from the
 * intent extras and builds the notice text from one of two string resources. It then shapes the
 * window into a 40-pixel strip near the top of the screen. The activity closes itself on the first
 * touch-down, or when its handler gets a message whose arg1 is 1.
 */
package com.yx19196.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.yx19196.utils.OftenTools;
import com.yx19196.utils.Utils;
import com.yx19196.widget.TopWarnView;

public class VoucherWarnActivity extends Activity{
	private String vouch_warn_info;
	/**
	 * Counts read from the "num1" and "num2" extras; getInt yields 0 for a missing key.
	 */
	private int vouNum,vouWarnNum;
	/**
	 * 收到arg1为1的消息时关闭自己
	 */
	public Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 1:
				finish();
				break;
			default:
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new TopWarnView(this));
		Bundle data = getIntent().getExtras();
		vouNum = data.getInt("num1");
		vouWarnNum = data.getInt("num2");
		initView();
		//设置弹出通知的属性
		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		lp.x = 0;
		// Places the window at the top center, 10 pixels down.
		lp.y = 10;
		//设置宽度
		Display d = window.getWindowManager().getDefaultDisplay();
		//设置屏幕适应
		if(Utils.getCurrentOrientation(VoucherWarnActivity.this).equals("landscape")){
			// In landscape the strip takes 60% of the display width, so 1920 px gives 1152 px;
			// otherwise it spans the full width.
			lp.width = (int) (d.getWidth()*0.6f);
		}else{
			lp.width = d.getWidth();
		}
		// Height is 40 raw pixels, not converted from dp.
		lp.height = 40;
		window.setAttributes(lp);
	}
	private void initView() {
		// A nonzero vouWarnNum wins and fills warn_info1. Only when it is 0 is warn_info2 filled
		// with vouNum. Either count is passed as a string.
		if(vouWarnNum != 0){
			vouch_warn_info = String.format(getResources().getString(OftenTools.getResourceId(VoucherWarnActivity.this, "warn_info1", "string")), vouWarnNum+"");
		}else{
			vouch_warn_info = String.format(getResources().getString(OftenTools.getResourceId(VoucherWarnActivity.this, "warn_info2", "string")), vouNum+"");
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch-down that reaches the activity closes it, and the event is still passed on to
		// the superclass.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			finish();
		}
		return super.onTouchEvent(event);
	}
	public String getVouch_warn_info() {
		return vouch_warn_info;
	}
	public void setVouch_warn_info(String vouch_warn_info) {
		this.vouch_warn_info = vouch_warn_info;
	}
	
}
