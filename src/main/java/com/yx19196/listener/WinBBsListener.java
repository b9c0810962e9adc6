/*
 * Connects WinBBsActivity's back and close buttons to finish, pull-to-refresh to a WebView reload,
 * and WebView page events to the refresh spinner. As a result, the spinner follows every page load
 * rather than only pulls.
 */
package com.yx19196.listener;

import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yx19196.activity.WinBBsActivity;

public class WinBBsListener
{

	private WinBBsActivity activity;

	public WinBBsListener(WinBBsActivity activity)
	{
		this.activity=activity;
		addListener();
	}

	private void addListener()
	{
		activity.getBackBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		activity.getCloseBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		activity.getSwipeRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				activity.getBbsWebView().reload();
			}
		});

		// Without this client, a spinner started by a pull would not be turned off when the reload
		// finishes.
		activity.getBbsWebView().setWebViewClient(new BbsWebViewClient());
	}

	private class BbsWebViewClient extends WebViewClient
	{
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
			// Also runs for link navigation inside the WebView, so the spinner shows on any page
			// load, not only after a pull.
			activity.getSwipeRefreshLayout().setRefreshing(true);
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			activity.getSwipeRefreshLayout().setRefreshing(false);
		}
	}
}
