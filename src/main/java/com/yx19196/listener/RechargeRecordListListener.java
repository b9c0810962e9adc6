/*
 * Handles pull-to-refresh on MyPayRecordActivity by replacing the stored loading thread with a new
 * PayRecordThread that reports to the activity's handler.
 */
package com.yx19196.listener;

import android.support.v4.widget.SwipeRefreshLayout;

import com.yx19196.activity.MyPayRecordActivity;
import com.yx19196.handler.PayRecordThread;

public class RechargeRecordListListener
{
    MyPayRecordActivity activity;
    public RechargeRecordListListener(MyPayRecordActivity activity)
    {
        this.activity=activity;
        addListener();
    }

    private void addListener()
    {
        activity.getSwipeRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()

        {
            @Override
            public void onRefresh()
            {
            	// Removes any pending post of the previous thread object from the handler before
            	// the new thread is stored on the activity.
            	activity.getHandler().removeCallbacks(activity.getThread());
            	// A refresh reloads the first page and replaces the list.
            	activity.getHandler().setType(1);
            	activity.setPage(0);
				PayRecordThread thread=new PayRecordThread(activity, activity.getHandler());
				activity.setThread(thread);
				thread.start();        
	        }
        });
    }
}
