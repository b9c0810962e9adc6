/*
 * Shows the recharge records for the current user and game in a RecyclerView under a
 * SwipeRefreshLayout. onCreate shows a loading dialog and starts a PayRecordThread that reports to
 * a PayRecordHandler built with this activity. It then binds the views, fills the account and game
 * labels and creates a RechargeRecordListListener. The record list, adapter, page number, isMore
 * flag, dialog and refresh layout are all exposed through public accessors. Paging state therefore
 * lives in this activity, while the loading and handling code outside it reads and updates that
 * state.
 */
package com.yx19196.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yx19196.activity.adapter.RechargeRecordAdapt;
import com.yx19196.base.Constant;
import com.yx19196.base.FloatBaseActivity;
import com.yx19196.bean.PayRecord;
import com.yx19196.handler.PayRecordHandler;
import com.yx19196.handler.PayRecordThread;
import com.yx19196.listener.RechargeRecordListListener;
import com.yx19196.utils.OftenTools;
import com.yx19196.widget.LoadingDialog;

import java.util.List;

public class MyPayRecordActivity extends FloatBaseActivity {
    TextView tvNoneRecord;
    TextView tvUsername;
    TextView tvGamename;
    private ListView listView;
    LinearLayout layoutRecordList;
    private RechargeRecordAdapt recordAdapt;
    /**
     * This class assigns it only through setPayRecordsList, so nothing here has set it by the time
     * init() runs.
     */
    List<PayRecord> payRecordsList;
    /**
     * Page counter that starts at 0; this class changes it only through setPage.
     */
    int page = 0;
    /**
     * Defaults to false and is read and written through isMore and setMore.
     */
    private boolean isMore;
    private RechargeRecordListListener recordListListener;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private LoadingDialog loadingDialog;
    private PayRecordHandler handler;
    private PayRecordThread thread;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getResources().getIdentifier("my_pay_record_list",
                "layout", getPackageName());
        setContentView(layoutId);
        setTitle("充值记录");
        mTopBack.setVisibility(View.VISIBLE);
        mTopClose.setVisibility(View.INVISIBLE);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("加载中...");
        loadingDialog.show();
        // Unlike the personal-center screen, the worker starts here before init() binds the views
        // and before showView fills the labels.
        handler = new PayRecordHandler(this, 1);
        thread = new PayRecordThread(this, handler);
        thread.start();
        init();
        showView();
        // Built last, once the views and the handler exist.
        recordListListener = new RechargeRecordListListener(this);
    }

    private void init() {
        tvNoneRecord = (TextView) findViewById(getResources().getIdentifier(
                "tv_none_record", "id", getPackageName()));
        tvUsername = (TextView) findViewById(getResources().getIdentifier(
                "tv_f_username", "id", getPackageName()));
        tvGamename = (TextView) findViewById(getResources().getIdentifier(
                "tv_f_gamename", "id", getPackageName()));
        layoutRecordList = (LinearLayout) findViewById(getResources()
                .getIdentifier("layout_record", "id", getPackageName()));
        mRecyclerView = (RecyclerView) findViewById(OftenTools.getResourceId(
                this, "recharge_record_recyclerview", "id"));
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(OftenTools
                .getResourceId(this, "recharge_record_swipe", "id"));
        // setHasFixedSize tells RecyclerView that changes to the adapter's content do not change
        // the list's own size, so it can skip a full relayout.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is handed payRecordsList as it stands now. A later setPayRecordsList only
        // reassigns this activity's field and does not pass the new list to the adapter.
        recordAdapt = new RechargeRecordAdapt(this, payRecordsList);
        mRecyclerView.setAdapter(recordAdapt);
    }

    private void showView() {
        // Both labels come from static Constant values; for example, a USERNAME of abc shows as
        // 账号：abc.
        tvUsername.setText("账号：" + Constant.USERNAME);
        tvGamename.setText("游戏：" + Constant.GAMENAME);
    }

    /**
     * The public accessors let code outside this class read and change the list, paging and view
     * state. The setters swap only the field.
     */
    public List<PayRecord> getPayRecordsList() {
        return payRecordsList;
    }

    public void setPayRecordsList(List<PayRecord> payRecordsList) {
        this.payRecordsList = payRecordsList;
    }

    public TextView getTvNoneRecord() {
        return tvNoneRecord;
    }

    public void setTvNoneRecord(TextView tvNoneRecord) {
        this.tvNoneRecord = tvNoneRecord;
    }

    public TextView getTvUsername() {
        return tvUsername;
    }

    public void setTvUsername(TextView tvUsername) {
        this.tvUsername = tvUsername;
    }

    public TextView getTvGamename() {
        return tvGamename;
    }

    public void setTvGamename(TextView tvGamename) {
        this.tvGamename = tvGamename;
    }

    public ListView getListView() {
        return listView;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public RechargeRecordAdapt getRecordAdapt() {
        return recordAdapt;
    }

    public void setRecordAdapt(RechargeRecordAdapt recordAdapt) {
        this.recordAdapt = recordAdapt;
    }

    public LinearLayout getLayoutRecordList() {
        return layoutRecordList;
    }

    public void setLayoutRecordList(LinearLayout layoutRecordList) {
        this.layoutRecordList = layoutRecordList;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean isMore) {
        this.isMore = isMore;
    }

    public PayRecordHandler getHandler() {
        return handler;
    }

    public void setHandler(PayRecordHandler handler) {
        this.handler = handler;
    }

    public PayRecordThread getThread() {
        return thread;
    }

    public void setThread(PayRecordThread thread) {
        this.thread = thread;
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

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    public void setLoadingDialog(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
