/*
 * Binds the click handler of one button for WinBagActivity. When isInstall is true, a click opens
 * a detail screen by implicit intent, or falls back to launching a package by its launch intent.
 * When isInstall is false, it starts a BagCenterThread that reports to a new DownLoadHandler.
 */
package com.yx19196.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.yx19196.activity.WinBagActivity;
import com.yx19196.handler.BagCenterThread;
import com.yx19196.handler.BagGetHandler;
import com.yx19196.handler.DownLoadHandler;

public class BagAdapterListener {
	private WinBagActivity context;
	private Button getButton;
	private boolean isInstall;
	private BagCenterThread bagCenterThread;
	private DownLoadHandler downLoadHandler;
	private BagGetHandler handler;
	private int position;
	/**
	 * Attaches the click listener at once; handler and position are only stored.
	 */
	public BagAdapterListener(WinBagActivity context,Button getButton,boolean isInstall,BagGetHandler handler,int position) {
		this.context=context;
		this.getButton=getButton;
		this.isInstall = isInstall;
		this.position=position;
		this.handler=handler;
		addListener();
	}
	
	private void addListener(){
		getButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isInstall){
					try {
						// With no service, or when getUserId returns "-1", the click launches the
						// package through startAPP instead of the detail screen.
						if(context.getLuluService()==null){
							startAPP("com.youlongnet.lulu");
						}
						else{
							if(context.getLuluService().getUserId().equals("-1")){
								startAPP("com.youlongnet.lulu");
							}else{
								try {
									// If no activity resolves this action, startActivity throws
									// and the catch shows a short toast.
									Intent intent=new Intent("com.youlongnet.lulu.GiftDetail");
									Bundle bundle=new Bundle();
									bundle.putString("GAME_ID", context.getGameId());
									intent.putExtras(bundle);
									intent.addCategory(Intent.CATEGORY_DEFAULT);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(intent);
								} catch (Exception e) {
									//===============未知异常====================
									Toast.makeText(context, "未安装撸撸", Toast.LENGTH_SHORT).show();
								}
							}
						}
					} catch (RemoteException e) {
						// A RemoteException from the service call also ends in the startAPP
						// fallback.
						e.printStackTrace();
						//===============捕获异常====================
						startAPP("com.youlongnet.lulu");
					}
				}else{
					//===============未安装====================
					downLoadHandler=new DownLoadHandler(context);
					// Each click makes a new handler; the previously started thread, if any, is
					// passed to removeCallbacks before a fresh thread replaces it.
					downLoadHandler.removeCallbacks(bagCenterThread);
					bagCenterThread=new BagCenterThread(context, downLoadHandler, "common.getVersion", 1);
					bagCenterThread.start();
				}
				
			}
		});
	}
	

	/**
	 * 打开应用
	 * 
	 * @param appPackageName
	 *            包名
	 */
	public void startAPP(String appPackageName) {
		// getLaunchIntentForPackage returns null for a package with no launch activity; setFlags
		// then throws and the catch shows a long toast.
		try {
			Intent intent = context.getPackageManager()
					.getLaunchIntentForPackage(appPackageName);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(context, "没有安装", Toast.LENGTH_LONG).show();
		}
	}
}
