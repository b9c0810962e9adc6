/*
 * Shows a web page in a WebView under a title bar, using the URL, title and a visibility-flag
 * array from the launching intent. onCreate looks up the views by resource name and fills in the
 * title. It shows the back and close buttons according to the flags, configures and loads the
 * WebView, then constructs a WinBBsListener with this activity. The public getters expose the
 * views to outside code. onPause and onResume pass the activity lifecycle on to the WebView.
 */
package com.yx19196.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx19196.listener.WinBBsListener;
import com.yx19196.utils.OftenTools;

import java.lang.reflect.InvocationTargetException;

public class WinBBsActivity extends Activity{
	
	private ImageView backBtn;
	private ImageView closeBtn;
	private TextView titleText;
	private WebView bbsWebView;
	private SwipeRefreshLayout swipeRefreshLayout;
	
	private String url;
	private String title;
	/**
	 * visible[0] controls the back button and visible[1] the close button, so the array needs at
	 * least two entries.
	 */
	private boolean[] visible;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(OftenTools.getResourceId(this, "win_bbs", "layout"));
		
		url = this.getIntent().getStringExtra("url");
		title = this.getIntent().getStringExtra("title");
		visible = this.getIntent().getBooleanArrayExtra("visible");
		
		//初始化相关控件
		initView();
		//初始化相关数据
		showView(title, url);
		
		// Constructed last, after every view field is set; the reference is not kept here.
		new WinBBsListener(this);
	}
	
	/**
	 * 初始化相关控件
	 */
	private void initView() {
		// Back, close and title are searched inside the win_bar container, while the web view and
		// swipe layout come from the whole activity layout.
		View view = findViewById(OftenTools.getResourceId(this, "win_bar", "id"));
		backBtn = (ImageView) view.findViewById(OftenTools.getResourceId(this, "win_back", "id"));
		closeBtn = (ImageView) view.findViewById(OftenTools.getResourceId(this, "win_close", "id"));
		titleText = (TextView) view.findViewById(OftenTools.getResourceId(this, "win_title", "id"));
		
		bbsWebView = (WebView) findViewById(OftenTools.getResourceId(this, "win_bbs_web", "id"));
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(OftenTools.getResourceId(this, "win_swipe", "id"));
		
	}

	private void showView(String title, String url) {
		titleText.setText(title);
		showBtn();
		
		WebSettings s = bbsWebView.getSettings();
		
		// 设置可以支持缩放  
	    s.setBuiltInZoomControls(true);
		
		// 设置此属性，可任意比例缩放。大视图模式  
	    s.setUseWideViewPort(true);  
	    // 和setUseWideViewPort(true)一起解决网页自适应问题  
	    s.setLoadWithOverviewMode(true);
	    
		s.setSaveFormData(true);
		s.setAppCacheEnabled(true);
		s.setDomStorageEnabled(true);
		s.setJavaScriptCanOpenWindowsAutomatically(true);
		// JavaScript, DOM storage and the app cache are switched on so the page's scripts and
		// storage can work.
		s.setJavaScriptEnabled(true);
		// Zoom support is turned off here, even though built-in zoom controls were enabled above.
		s.setSupportZoom(false);
		//分栏加载一列
		s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		s.setJavaScriptCanOpenWindowsAutomatically(true);
		s.setPluginState(WebSettings.PluginState.ON); //网页中插入其它插件
		// This second layout call overrides the SINGLE_COLUMN setting above, so NARROW_COLUMNS is
		// the one that applies.
		s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		
		bbsWebView.setWebChromeClient(new WebChromeClient());
		// The page loads only after all settings and the chrome client are in place.
		bbsWebView.loadUrl(url);
	}
	
	/**
	 * 关闭或者回退按钮是否显示
	 */
	private void showBtn() {
		// Each button is only ever set VISIBLE; a false flag leaves the visibility the layout gave
		// it.
		if(visible[0]){
			backBtn.setVisibility(ImageView.VISIBLE);
		}
		if(visible[1]){
			closeBtn.setVisibility(ImageView.VISIBLE);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		 // The WebView's onPause is called by reflection. The four reflective failures are only
		 // printed and never stop the activity from pausing.
		 try {  
		     bbsWebView.getClass()  
		         .getMethod("onPause")  
		         .invoke(bbsWebView, (Object[]) null);  
		 } catch (IllegalAccessException ie) {  
		     ie.printStackTrace();  
		 } catch (IllegalArgumentException iae) {  
		     iae.printStackTrace();  
		 } catch(InvocationTargetException ite) {  
		     ite.printStackTrace();  
		 } catch(NoSuchMethodException nsme) {  
		     nsme.printStackTrace();  
		 }  
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Called directly, this undoes the reflective onPause from onPause.
		bbsWebView.onResume();
	}
	
	
	
	public ImageView getCloseBtn() {
		return closeBtn;
	}

	public void setCloseBtn(ImageView closeBtn) {
		this.closeBtn = closeBtn;
	}

	public TextView getTitleText() {
		return titleText;
	}

	public void setTitleText(TextView titleText) {
		this.titleText = titleText;
	}

	public WebView getBbsWebView() {
		return bbsWebView;
	}

	public void setBbsWebView(WebView bbsWebView) {
		this.bbsWebView = bbsWebView;
	}

	public SwipeRefreshLayout getSwipeRefreshLayout() {
		return swipeRefreshLayout;
	}

	public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
		this.swipeRefreshLayout = swipeRefreshLayout;
	}

	public ImageView getBackBtn() {
		return backBtn;
	}

	public void setBackBtn(ImageView backBtn) {
		this.backBtn = backBtn;
	}

}
