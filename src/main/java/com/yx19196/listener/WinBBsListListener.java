/*
 * Wires WinBbsListActivity's close button to finish it, and its pull-to-refresh to start a new
 * BbsListThread reporting to the activity's list handler.
 */
package com.yx19196.listener;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.yx19196.activity.WinBbsListActivity;
import com.yx19196.handler.BbsListThread;

public class WinBBsListListener {
	WinBbsListActivity activity; 
    public WinBBsListListener(WinBbsListActivity activity)
    {
        this.activity=activity;
        addListener();
    }

    private void addListener()
    {
        activity.getCloseBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	activity.finish();
            }
        });
        activity.getSwipeRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()

        {
            @Override
            public void onRefresh()
            {
            	// Cancels pending posts of the stored thread, sets type 1, then stores and starts
            	// the replacement; unlike the pay record refresh, no page counter is reset here.
            	activity.getBbsListHandler().removeCallbacks(activity.getBbsListThread());
            	activity.getBbsListHandler().setType(1);
            	BbsListThread thread=new BbsListThread(activity, activity.getBbsListHandler());
            	activity.setBbsListThread(thread);
				thread.start();        
			}
        });
    }
}
