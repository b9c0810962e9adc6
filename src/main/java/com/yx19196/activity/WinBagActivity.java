/*
 * Runs a gift-bag screen. onCreate checks whether the com.youlongnet.lulu package is installed,
 * binds a Lulu AIDL service, shows a loading dialog, queues three background tasks on one
 * single-thread executor, and then wires up the list and title bar. The service proxy arrives
 * asynchronously through the ServiceConnection, so luluService is null until onServiceConnected
 * runs. onResume refreshes the install flag and rebinds the list, and onDestroy unbinds the
 * service and shuts the executor down. Every field is private, so outside code reaches this state
 * only through the public getters and setters.
 */
package com.yx19196.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youlongnet.lulu.aidl.Lulu;
import com.yx19196.activity.adapter.BagCenterAdapter;
import com.yx19196.bean.BagInfo;
import com.yx19196.handler.BagCenterHandler;
import com.yx19196.handler.BagCenterThread;
import com.yx19196.handler.BagGiftInfoHandler;
import com.yx19196.handler.LuluUserHandler;
import com.yx19196.handler.LuluUserThread;
import com.yx19196.listener.WinBagListener;
import com.yx19196.utils.OftenTools;
import com.yx19196.widget.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WinBagActivity extends Activity {

    private ImageView closeBtn;
    private TextView titleText;

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private BagCenterAdapter mAdapter;

    private SwipeRefreshLayout swipeRefreshLayout;
    private BagCenterThread bagCenterThread;
    private BagCenterHandler bagCenterHandler;
    private List<BagInfo> list;

    private TextView win_bag_sum;
    private TextView win_bag_gametitle;
    /**
     * Starts at 1, and onCreate passes its current value to both BagCenterThread tasks. The int is
     * copied into those calls, so a later setPage cannot change the argument they were built with.
     */
    private int page = 1;
    private BagCenterThread bagGiftInfoThread;
    private BagGiftInfoHandler bagGiftInfoHandler;

    private ImageView win_bag_gamelog;

    /**
     * Holds the result of isAvilible(). onCreate sets it, and onResume sets it again.
     */
    private boolean isInstall;
    private boolean isMore;

    private LoadingDialog loadingDialog;

    /**
     * Each submitted task runs in turn on one worker thread, in the order it was submitted, so the
     * three tasks in onCreate never overlap.
     */
    private ExecutorService singleTaskExecutor = Executors.newSingleThreadExecutor();

    private LuluUserThread luluUserThread;
    private LuluUserHandler luluUserHandler;

    private String moreUrl;

    private Lulu luluService;
    private String gameId;

    private WinBagListener winBagListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Sets up the global ImageLoader with default settings before any view in this screen is
        // created.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        setInstall(isAvilible());

        // Binding only starts the connection here. The proxy is delivered later through con, so
        // nothing in onCreate can use luluService.
        bindLuluService();

        // Layout and view ids are passed to OftenTools.getResourceId as a name plus a type string,
        // instead of being generated R constants.
        setContentView(OftenTools.getResourceId(WinBagActivity.this, "win_bag", "layout"));

       /* 创建等待Dialog */
        loadingDialog = new LoadingDialog(WinBagActivity.this);
        loadingDialog.setMessage("加载中...");
        // Shown before any work is queued. Nothing in this class dismisses it, so other code must
        // reach it through getLoadingDialog.
        loadingDialog.show();

        bagCenterHandler = new BagCenterHandler(WinBagActivity.this,1);
        bagGiftInfoHandler = new BagGiftInfoHandler(WinBagActivity.this);
        luluUserHandler = new LuluUserHandler(this);

        // These two tasks share the BagCenterThread type but differ in the handler they receive
        // and the method string they carry. Both receive page, which is 1 at this point.
        bagCenterThread = new BagCenterThread(WinBagActivity.this,bagCenterHandler,"sociaty.getHallGift",page);
        bagGiftInfoThread = new BagCenterThread(WinBagActivity.this,bagGiftInfoHandler,"qiangqiang.getInfoByMemberIdAndGameId",page);
        luluUserThread = new LuluUserThread(this, luluUserHandler);

        // execute calls each object's run() on the executor's single worker. For BagCenterThread
        // and LuluUserThread this means they run in sequence, and no separate thread is started
        // per object.
        singleTaskExecutor.execute(bagCenterThread);
        singleTaskExecutor.execute(bagGiftInfoThread);
        singleTaskExecutor.execute(luluUserThread);

        // initView must run before showView, because showView uses titleText and closeBtn, which
        // initView assigns.
        initView();

        showView();

        // Built last, once initView has filled the view fields, so it receives an activity whose
        // views are already looked up.
        winBagListener = new WinBagListener(WinBagActivity.this);
    }

    /**
     * Bridges the asynchronous bind to the luluService field. A disconnect clears the field back
     * to null, so callers of getLuluService must allow for null both before connection and after a
     * drop.
     */
    private ServiceConnection con = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            setLuluService(null);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Lulu.Stub.asInterface wraps the raw binder in the AIDL interface so its methods can
            // be called on it.
            setLuluService(Lulu.Stub.asInterface(service));
        }

    };

    private void bindLuluService(){
        Intent intent = new Intent();
        intent.setAction("com.youlongnet.lulu.aidl.Lulu");
        // Setting the package makes the intent explicit. It also limits the match to a service in
        // this app's own package, even though the action string names the Lulu interface.
        intent.setPackage(getPackageName());

        bindService(intent, con, Context.BIND_AUTO_CREATE);

    }

    private void initView(){

        win_bag_gamelog = (ImageView)findViewById(OftenTools.getResourceId(
                WinBagActivity.this, "win_bag_gamelog", "id"));
        win_bag_sum = (TextView)findViewById(OftenTools.getResourceId(
                WinBagActivity.this, "win_bag_sum", "id"));
        win_bag_gametitle = (TextView)findViewById(OftenTools.getResourceId(
                WinBagActivity.this, "win_bag_gametitle", "id"));

        // The close button and the title text are looked up inside the win_bar container rather
        // than from the activity root.
        View view = (View)findViewById(OftenTools.getResourceId(WinBagActivity.this, "win_bar", "id"));
        closeBtn = (ImageView)view.findViewById(OftenTools.getResourceId(WinBagActivity.this, "win_close", "id"));
        titleText = (TextView)view.findViewById(OftenTools.getResourceId(WinBagActivity.this, "win_title", "id"));

        mRecyclerView = (RecyclerView)findViewById(OftenTools.getResourceId(WinBagActivity.this, "win_bag_recyclerview", "id"));
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(OftenTools.getResourceId(WinBagActivity.this, "win_swipe", "id"));

        // Declares that content changes do not alter the RecyclerView's own size, so it can skip
        // re-measuring itself when items change.
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(WinBagActivity.this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter receives whatever list holds at this moment. A later setList only replaces
        // this activity's field.
        mAdapter = new BagCenterAdapter(list,WinBagActivity.this);
        mRecyclerView.setAdapter(mAdapter);

    }

    private void showView(){

        titleText.setText("礼包中心");

        closeBtn.setVisibility(View.VISIBLE);

    }

    /**
     * 判断用户手机是否安装了 com.youlongnet.lulu
     */
    private boolean isAvilible() {
        //获取packagemanager
        final PackageManager packageManager = getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        // Compares every installed package name without regard to case. It returns true on the
        // first match and false when no package matches, including when the list is empty.
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase("com.youlongnet.lulu"))
                return true;
        }
        return false;
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Checked again on every resume, because the package can be installed or removed while
        // this screen is in the background.
        isInstall = isAvilible();

        // Rebinds every row after the flag is refreshed.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the bindService call in onCreate.
        unbindService(con);
        // shutdown lets tasks that are already queued or running finish, but rejects any new
        // execute call after this point.
        singleTaskExecutor.shutdown();      //关闭线程池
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

    public BagCenterAdapter getmAdapter() {
        return mAdapter;
    }

    public void setmAdapter(BagCenterAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public BagCenterThread getBagCenterThread() {
        return bagCenterThread;
    }

    public void setBagCenterThread(BagCenterThread bagCenterThread) {
        this.bagCenterThread = bagCenterThread;
    }

    public BagCenterHandler getBagCenterHandler() {
        return bagCenterHandler;
    }

    public void setBagCenterHandler(BagCenterHandler bagCenterHandler) {
        this.bagCenterHandler = bagCenterHandler;
    }

    public List<BagInfo> getList() {
        return list;
    }

    public void setList(List<BagInfo> list) {
        this.list = list;
    }

    public TextView getWin_bag_sum() {
        return win_bag_sum;
    }

    public void setWin_bag_sum(TextView win_bag_sum) {
        this.win_bag_sum = win_bag_sum;
    }

    public TextView getWin_bag_gametitle() {
        return win_bag_gametitle;
    }

    public void setWin_bag_gametitle(TextView win_bag_gametitle) {
        this.win_bag_gametitle = win_bag_gametitle;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public BagCenterThread getBagGiftInfoThread() {
        return bagGiftInfoThread;
    }

    public void setBagGiftInfoThread(BagCenterThread bagGiftInfoThread) {
        this.bagGiftInfoThread = bagGiftInfoThread;
    }

    public BagGiftInfoHandler getBagGiftInfoHandler() {
        return bagGiftInfoHandler;
    }

    public void setBagGiftInfoHandler(BagGiftInfoHandler bagGiftInfoHandler) {
        this.bagGiftInfoHandler = bagGiftInfoHandler;
    }

    public ImageView getWin_bag_gamelog() {
        return win_bag_gamelog;
    }

    public void setWin_bag_gamelog(ImageView win_bag_gamelog) {
        this.win_bag_gamelog = win_bag_gamelog;
    }

    public boolean isInstall() {
        return isInstall;
    }

    public void setInstall(boolean install) {
        isInstall = install;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    public void setLoadingDialog(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    public ExecutorService getSingleTaskExecutor() {
        return singleTaskExecutor;
    }

    public void setSingleTaskExecutor(ExecutorService singleTaskExecutor) {
        this.singleTaskExecutor = singleTaskExecutor;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public Lulu getLuluService() {
        return luluService;
    }

    public void setLuluService(Lulu luluService) {
        this.luluService = luluService;
    }

}
