/*
 * Runs a login request off the UI thread, passing the user name and password from a
 * UserLoginInfoVo to LoginHttpRequest. It reports the HttpPostResultVo to whichever
 * YXLoginActivity is attached at that moment. setActivity lets a recreated screen reattach: while
 * the task runs, the new screen gets a fresh loading dialog, and once the task has finished it
 * gets the stored result at once. onPreExecute uses mLoadingDialog, so setActivity must have
 * supplied one before execute is called.
 */
package com.yx19196.activity;

import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.UserLoginInfoVo;
import com.yx19196.service.LoginHttpRequest;
import com.yx19196.widget.LoadingDialog;

import java.io.Serializable;

public class LoginAsyncTask extends
        AsyncTask<UserLoginInfoVo, Integer, HttpPostResultVo> implements
        Serializable {

    private static final long serialVersionUID = 1L;

    private YXLoginActivity mActivity;

    private HttpPostResultVo mResult;

    private LoadingDialog mLoadingDialog;

    /**
     * Set in onPostExecute; setActivity reads it to choose between showing a dialog and delivering
     * mResult.
     */
    private boolean isCompleted;

    private UserLoginInfoVo user;

    public LoginAsyncTask(YXLoginActivity activity) {
        mActivity = activity;
    }

    @Override
    protected void onPreExecute() {
        // 在主UI线程中,可以对控件的状态进行操作
        super.onPreExecute();
        mLoadingDialog.setMessage("正在登录,请稍候...");
        mLoadingDialog.show();
    }

    @Override
    protected HttpPostResultVo doInBackground(UserLoginInfoVo... params) {
        // params[0] 填入第一个参数:UserLoginInfoVo user
        user = params[0];
        // 分别赋值
        String userName = user.getUserName();
        String userPassword = user.getPassWord();
        HttpPostResultVo result = null;
        try {
            result = LoginHttpRequest.getInstance().toLogin(userName,
                    userPassword, mActivity);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(HttpPostResultVo result) {
        super.onPostExecute(result);
        // The flag and result are stored before notifying, so an activity attached later through
        // setActivity gets the same result.
        isCompleted = true;
        mResult = result;
        notifyActivityTaskCompleted(result);
        // 关闭显示
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 绑定或解绑当前的登录界面
     * @param activity
     */
    public void setActivity(YXLoginActivity activity) {
        // Passing null detaches the screen and closes its dialog. A new activity attached before
        // completion gets a fresh dialog, shown at once.
        if (activity == null) {
            mLoadingDialog.dismiss();
        }
        mActivity = activity;
        if (mActivity != null && !isCompleted) {
            mLoadingDialog = new LoadingDialog(mActivity);
            mLoadingDialog.setMessage("登录中,请稍候...");
            mLoadingDialog.show();
        }
        if (isCompleted) {
            notifyActivityTaskCompleted(mResult);
        }
    }

    private void notifyActivityTaskCompleted(HttpPostResultVo result) {
        if (null != mActivity) {
            // Hands over the stored mResult, which onPostExecute has just set to the same value.
            mActivity.onTaskCompleted(mResult);
        }
    }
}
