/*
 * Runs a community post-list screen. onCreate shows a loading dialog, looks up the title bar and
 * RecyclerView, starts one BbsListThread with a BbsListHandler that are both given this activity,
 * creates the list listener, and sets the title. Unlike the gift-bag screen, the work runs on a
 * thread started directly rather than through an executor, and no onDestroy stops it. Paging state
 * (page, isMore, moreUrl) and the list are held here and exposed through public accessors.
 */
package com.yx19196.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx19196.activity.adapter.BbsListAdapter;
import com.yx19196.bean.BBsInfo;
import com.yx19196.handler.BbsListHandler;
import com.yx19196.handler.BbsListThread;
import com.yx19196.listener.WinBBsListListener;
import com.yx19196.utils.OftenTools;
import com.yx19196.widget.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class WinBbsListActivity extends Activity {

    private ImageView closeBtn;
    private TextView titleText;

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private BbsListAdapter mAdapter;

    private SwipeRefreshLayout swipeRefreshLayout;
    private BbsListThread bbsListThread;
    private BbsListHandler bbsListHandler;
    private List<BBsInfo> list;

    /**
     * Starts at page 1. This class only stores it, and changes come through setPage.
     */
    private int page = 1;
    private LoadingDialog loadingDialog;

    private WinBBsListListener listener;

    private boolean isMore;

    private String moreUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Sets up the global ImageLoader with default settings before the layout is inflated.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // Layout and view ids are passed to OftenTools.getResourceId as a name plus a type string,
        // instead of being generated R constants.
        setContentView(OftenTools.getResourceId(WinBbsListActivity.this, "win_bbs_list", "layout"));

       /* 创建等待Dialog */
        loadingDialog = new LoadingDialog(WinBbsListActivity.this);
        loadingDialog.setMessage("加载中...");
        // Shown before the background thread starts. Nothing in this class dismisses it, so other
        // code must reach it through getLoadingDialog.
        loadingDialog.show();

        // Here the views are looked up before the handler and thread are created, so they already
        // exist when the thread starts.
        initView();

        bbsListHandler = new BbsListHandler(WinBbsListActivity.this,1);
        bbsListThread = new BbsListThread(WinBbsListActivity.this,bbsListHandler);
        // start() launches a new thread for this one object. Calling start() a second time on the
        // same Thread object throws IllegalThreadStateException.
        bbsListThread.start();

        // Created after initView, so it receives an activity whose view fields are already set.
        listener = new WinBBsListListener(WinBbsListActivity.this);

        showView();
    }

    private void initView(){

        // The close button and the title text are found inside the win_bar container rather than
        // from the activity root.
        View view = (View)findViewById(OftenTools.getResourceId(WinBbsListActivity.this, "win_bar", "id"));
        closeBtn = (ImageView)view.findViewById(OftenTools.getResourceId(WinBbsListActivity.this, "win_close", "id"));
        titleText = (TextView)view.findViewById(OftenTools.getResourceId(WinBbsListActivity.this, "win_title", "id"));

        mRecyclerView = (RecyclerView)findViewById(OftenTools.getResourceId(WinBbsListActivity.this, "win_bbs_recyclerview", "id"));
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(OftenTools.getResourceId(WinBbsListActivity.this, "win_bbs_swipe", "id"));

        // Declares that content changes do not alter the RecyclerView's own size, so it can skip
        // re-measuring itself when items change.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(WinBbsListActivity.this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter receives whatever list holds when initView runs. A later setList only
        // replaces this activity's field.
        mAdapter = new BbsListAdapter(list,WinBbsListActivity.this);
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * Must run after initView, because it uses titleText and closeBtn, which initView assigns.
     */
    private void showView(){

        titleText.setText("19196社区");
        closeBtn.setVisibility(View.VISIBLE);

    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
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

    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    public void setmRecyclerView(RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
    }

    public RecyclerView.LayoutManager getmLayoutManager() {
        return mLayoutManager;
    }

    public void setmLayoutManager(RecyclerView.LayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public BbsListThread getBbsListThread() {
        return bbsListThread;
    }

    public void setBbsListThread(BbsListThread bbsListThread) {
        this.bbsListThread = bbsListThread;
    }

    public BbsListHandler getBbsListHandler() {
        return bbsListHandler;
    }

    public void setBbsListHandler(BbsListHandler bbsListHandler) {
        this.bbsListHandler = bbsListHandler;
    }

    public BbsListAdapter getmAdapter() {
        return mAdapter;
    }

    public void setmAdapter(BbsListAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    public List<BBsInfo> getList() {
        return list;
    }

    public void setList(List<BBsInfo> list) {
        this.list = list;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    public void setLoadingDialog(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }
}
