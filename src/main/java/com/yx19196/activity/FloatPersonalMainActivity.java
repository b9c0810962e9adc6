/*
 * Builds the floating personal-center screen. It inflates a layout looked up by name, binds its
 * views and shows a loading dialog, then starts two PersonalCenterThread workers. One worker
 * carries the USERINFO flag and reports to a PersonalCenterHandler; the other carries the
 * USERINFOOTHER flag and reports to a UserInfoOtherHandler. Both handlers and both workers receive
 * this activity, and the public getters and setters let that outside code reach the bound views,
 * the dialog, the voucher list and the workers. The static instanceActivity field lets any class
 * reach the most recently created instance.
 */
package com.yx19196.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx19196.base.Constant;
import com.yx19196.base.FloatBaseActivity;
import com.yx19196.bean.PayVoucher;
import com.yx19196.handler.PersonalCenterHandler;
import com.yx19196.handler.PersonalCenterThread;
import com.yx19196.handler.UserInfoOtherHandler;
import com.yx19196.listener.FloatPersonalMainListener;
import com.yx19196.widget.LoadingDialog;

import java.util.List;

public class FloatPersonalMainActivity extends FloatBaseActivity {
    private TextView tvUsername; // 游戏用户名
    private TextView tvUserState; // 安全状态
    private TextView tvVouNum; // 代金券
    private TextView tvLB; // 余额
    private Button btnUpdateIName; // 更新昵称
    private ImageView ivUpdateIName; // 修改昵称图标
    private LinearLayout updatePwdLayout; // 修改密码布局
    private LinearLayout userSafetyLayout; // 用户安全布局
    private LinearLayout payRecordLayout; // 充值记录布局
    private LinearLayout myVoucherLayout; // 我的代金券布局
    private LinearLayout lbPayLayout; // 余额支付布局
    /**
     * This class assigns the list only in setVouchersList, so it stays null until some caller
     * supplies it.
     */
    List<PayVoucher> vouchersList; // 代金券列表
    private TextView tvNickName; // 游戏内昵称
    private EditText etNickName; // 游戏内昵称
    private LoadingDialog loadingDialog;
    /**
     * Every onCreate overwrites this field, so it refers to the latest instance created.
     */
    public static FloatPersonalMainActivity instanceActivity = null;
    /**
     * Assigned only through setBindingPhoneNum; inside this class it is read only by its getter.
     */
    private String bindingPhoneNum; // 绑定手机号
    FloatPersonalMainListener personalMainListener;
    PersonalCenterHandler handler;
    /**
     * The workers and handlers form two pairs: thread reports to handler with USERINFO, and
     * threadOther reports to userOtherHandler with USERINFOOTHER.
     */
    PersonalCenterThread thread;
    UserInfoOtherHandler userOtherHandler;
    PersonalCenterThread threadOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取实例
        instanceActivity = this;
        // getIdentifier resolves the layout by name at run time and returns 0 when no layout of
        // that name exists in this package. setContentView has to run before init() so that
        // findViewById can find the views.
        int layoutId = getResources().getIdentifier(
                "float_personal_info", "layout", getPackageName());
        setContentView(layoutId);
        setTitle("个人中心");
        // Only the close control is offered here. Back uses INVISIBLE rather than GONE, so it
        // keeps its space in the title bar.
        mTopClose.setVisibility(View.VISIBLE);
        mTopBack.setVisibility(View.INVISIBLE);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("加载中...");
        // The dialog is shown before the workers start and is reachable through getLoadingDialog.
        // This class never dismisses it itself, so closing it is left to code that holds this
        // activity.
        loadingDialog.show();
        // init() runs before either thread starts, so any view the handlers fetch through the
        // getters is already bound.
        init();
        handler = new PersonalCenterHandler(this);
        userOtherHandler = new UserInfoOtherHandler(this);
        thread = new PersonalCenterThread(this, handler, Constant.USER_INFO_FLAG.USERINFO);
        threadOther = new PersonalCenterThread(this, userOtherHandler, Constant.USER_INFO_FLAG.USERINFOOTHER);
        // The two workers run concurrently, and each result comes back through its own handler in
        // no fixed order.
        thread.start();
        threadOther.start();
        // The name shown comes from the static Constant.USERNAME, not from the data the workers
        // fetch.
        tvUsername.setText(Constant.USERNAME);
        // The listener is built last, after every view is bound and both handlers exist.
        personalMainListener = new FloatPersonalMainListener(this);
    }

    private void init() {
        // Each view id is resolved by name. A name that is absent gives id 0, and findViewById
        // then returns null for that field.
        tvUsername = (TextView) findViewById(getResources().getIdentifier(
                "tv_float_username", "id", getPackageName()));
        tvUserState = (TextView) findViewById(getResources().getIdentifier(
                "tv_safety_state", "id", getPackageName()));
        tvVouNum = (TextView) findViewById(getResources().getIdentifier(
                "tv_voucher_num", "id", getPackageName()));
        tvLB = (TextView) findViewById(getResources().getIdentifier(
                "tv_lb_balance", "id", getPackageName()));
        tvNickName = (TextView) findViewById(getResources().getIdentifier(
                "et_personal_iname", "id", getPackageName()));
        etNickName = (EditText) findViewById(getResources().getIdentifier(
                "et_nickname", "id", getPackageName()));
        ivUpdateIName = (ImageView) findViewById(getResources().getIdentifier(
                "iv_personal_iname", "id", getPackageName()));
        btnUpdateIName = (Button) findViewById(getResources().getIdentifier(
                "btn_update_iname", "id", getPackageName()));
        updatePwdLayout = (LinearLayout) findViewById(getResources()
                .getIdentifier("layout_update_pwd", "id", getPackageName()));
        userSafetyLayout = (LinearLayout) findViewById(getResources()
                .getIdentifier("layout_user_safety", "id", getPackageName()));
        payRecordLayout = (LinearLayout) findViewById(getResources()
                .getIdentifier("layout_pay_record", "id", getPackageName()));
        myVoucherLayout = (LinearLayout) findViewById(getResources()
                .getIdentifier("layout_voucher", "id", getPackageName()));
        lbPayLayout = (LinearLayout) findViewById(getResources().getIdentifier(
                "layout_lb_pay", "id", getPackageName()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The accessors below hand the views, the dialog and the workers to outside code. A setter
     * only swaps the field here and does not change the view shown in the layout.
     */
    public TextView getTvUserState() {
        return tvUserState;
    }

    public void setTvUserState(TextView tvUserState) {
        this.tvUserState = tvUserState;
    }

    public TextView getTvVouNum() {
        return tvVouNum;
    }

    public void setTvVouNum(TextView tvVouNum) {
        this.tvVouNum = tvVouNum;
    }

    public TextView getTvLB() {
        return tvLB;
    }

    public void setTvLB(TextView tvLB) {
        this.tvLB = tvLB;
    }

    public List<PayVoucher> getVouchersList() {
        return vouchersList;
    }

    public void setVouchersList(List<PayVoucher> vouchersList) {
        this.vouchersList = vouchersList;
    }

    public Button getBtnUpdateIName() {
        return btnUpdateIName;
    }

    public void setBtnUpdateIName(Button btnUpdateIName) {
        this.btnUpdateIName = btnUpdateIName;
    }

    public ImageView getIvUpdateIName() {
        return ivUpdateIName;
    }

    public void setIvUpdateIName(ImageView ivUpdateIName) {
        this.ivUpdateIName = ivUpdateIName;
    }

    public String getBindingPhoneNum() {
        return bindingPhoneNum;
    }

    public void setBindingPhoneNum(String bindingPhoneNum) {
        this.bindingPhoneNum = bindingPhoneNum;
    }

    public TextView getTvNickName() {
        return tvNickName;
    }

    public void setTvNickName(TextView tvNickName) {
        this.tvNickName = tvNickName;
    }

    public EditText getEtNickName() {
        return etNickName;
    }

    public void setEtNickName(EditText etNickName) {
        this.etNickName = etNickName;
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    public void setLoadingDialog(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    public LinearLayout getUpdatePwdLayout() {
        return updatePwdLayout;
    }

    public void setUpdatePwdLayout(LinearLayout updatePwdLayout) {
        this.updatePwdLayout = updatePwdLayout;
    }

    public LinearLayout getUserSafetyLayout() {
        return userSafetyLayout;
    }

    public void setUserSafetyLayout(LinearLayout userSafetyLayout) {
        this.userSafetyLayout = userSafetyLayout;
    }

    public LinearLayout getPayRecordLayout() {
        return payRecordLayout;
    }

    public void setPayRecordLayout(LinearLayout payRecordLayout) {
        this.payRecordLayout = payRecordLayout;
    }

    public LinearLayout getMyVoucherLayout() {
        return myVoucherLayout;
    }

    public void setMyVoucherLayout(LinearLayout myVoucherLayout) {
        this.myVoucherLayout = myVoucherLayout;
    }

    public LinearLayout getLbPayLayout() {
        return lbPayLayout;
    }

    public void setLbPayLayout(LinearLayout lbPayLayout) {
        this.lbPayLayout = lbPayLayout;
    }

    public TextView getTvUsername() {
        return tvUsername;
    }

    public void setTvUsername(TextView tvUsername) {
        this.tvUsername = tvUsername;
    }

    public FloatPersonalMainListener getPersonalMainListener() {
        return personalMainListener;
    }

    public void setPersonalMainListener(FloatPersonalMainListener personalMainListener) {
        this.personalMainListener = personalMainListener;
    }

    public PersonalCenterHandler getHandler() {
        return handler;
    }

    public void setHandler(PersonalCenterHandler handler) {
        this.handler = handler;
    }

    public UserInfoOtherHandler getUserOtherHandler() {
        return userOtherHandler;
    }

    public void setUserOtherHandler(UserInfoOtherHandler userOtherHandler) {
        this.userOtherHandler = userOtherHandler;
    }

    public PersonalCenterThread getThread() {
        return thread;
    }

    public void setThread(PersonalCenterThread thread) {
        this.thread = thread;
    }

    public PersonalCenterThread getThreadOther() {
        return threadOther;
    }

    public void setThreadOther(PersonalCenterThread threadOther) {
        this.threadOther = threadOther;
    }
}
