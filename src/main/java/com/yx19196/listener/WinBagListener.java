/*
 * Wires WinBagActivity's close button to finish it. Its pull-to-refresh starts a new
 * BagCenterThread that requests "sociaty.getHallGift" for the activity's current page.
 */
package com.yx19196.listener;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.yx19196.activity.WinBagActivity;
import com.yx19196.handler.BagCenterThread;

public class WinBagListener
{
    WinBagActivity activity;

    int firstVisibleItem;
    int visibleItemCount;
    int totalItemCount;

    public WinBagListener(WinBagActivity activity)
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

            	// Cancels any pending post of the last thread before replacing it.
            	activity.getBagCenterHandler().removeCallbacks(activity.getBagCenterThread());
            	// The refresh requests again with the activity's current getPage() value, and replaces the list.
            	activity.getBagCenterHandler().setType(1);
            	BagCenterThread bagCenterThread=new BagCenterThread(activity, activity.getBagCenterHandler(),"sociaty.getHallGift",activity.getPage());
            	// Stored on the activity so the next refresh can pass it to removeCallbacks.
            	activity.setBagCenterThread(bagCenterThread);
            	bagCenterThread.start();        
			}
        });
    }
}
