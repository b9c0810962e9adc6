/*
 * Shows the last step of phone registration as a dialog that collects a password, then registers
 * the phone number and code passed in the launching Intent. onCreate builds and shows the dialog
 * from a layout looked up by name, and dialogRegister then wires its views and reads the extras.
 * onClick goes back to login, switches to normal registration, or submits. Submitting runs
 * RegisterThread, which sends the phone, password and code off the main thread. On success it
 * stores the credentials, sets the shared Constant user fields, notifies LoginService and closes
 * every activity tracked by AppManager.
 */
package com.yx19196.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.yx19196.AppManager;
import com.yx19196.base.BaseActivity;
import com.yx19196.base.Constant;
import com.yx19196.base.Util;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.LoginResponseVo;
import com.yx19196.bean.UserLoginInfoVo;
import com.yx19196.db.UserLoginInfoDao;
import com.yx19196.service.LoginHttpRequest;
import com.yx19196.service.LoginService;
import com.yx19196.utils.Utils;

public class YXRegisterByPhoneActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private View view;
    private AlertDialog registPhoneDialog;
    private EditText userText2, pwdText2;
    private Button toRegisterFast;
    private ImageView regist_back;
    private TextView tv_regist_normal;
    /**
     * Built with the activity itself as context while the object is being constructed, before
     * onCreate runs.
     */
    private final UserLoginInfoDao mUserInfoDao = new UserLoginInfoDao(this);
    /**
     * Both are read from the launching Intent's extras in dialogRegister, and RegisterThread sends
     * them unchanged.
     */
    private String mPhone, mCode;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This context is used for inflating, for toasts and for the dp-to-pixel conversion.
        context = getBaseContext();

        // The layout is resolved by name at runtime, and getIdentifier returns 0 when no such
        // layout exists.
        int layoutId = getResources().getIdentifier("set_password", "layout", getPackageName());
        view = LayoutInflater.from(context).inflate(layoutId, null);

        // 直接创建一个Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this, getResources().getIdentifier("Dialog", "style", getPackageName()));
        // The dialog is shown first; the input-method flag, the content view and the size are then
        // applied to its already created window.
        registPhoneDialog = builder.create();
        registPhoneDialog.show();
        registPhoneDialog.setCanceledOnTouchOutside(false);
        // 清除FLAG_ALT_FOCUSABLE_IM，使输入框可以弹出软键盘
        registPhoneDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // 将新建的layout添加到dialog的contentview
        registPhoneDialog.getWindow().setContentView(view);
        // 320 dp is converted to pixels for the width, and the height wraps the content.
        registPhoneDialog.getWindow().setLayout(Utils.dip2px(context, 320), WindowManager.LayoutParams.WRAP_CONTENT);

        // dialog取消时触发
        registPhoneDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Outside touches do not cancel the dialog, so this runs on other cancels such as
                // the back key; it reopens login and closes this screen.
                openActivity(YXLoginActivity.class, null);
                YXRegisterByPhoneActivity.this.finish();
            }
        });
        // Must follow setContentView, because dialogRegister searches the inflated view for its
        // widgets.
        dialogRegister();
        // Registering here lets AppManager's killTopActivity and killAllActivity close this screen
        // later.
        AppManager.getInstance().addActivity(this);
    }

    private void dialogRegister() {
        pwdText2 = (EditText) view.findViewById(getResources().getIdentifier("loginpassword2", "id", getPackageName()));
        toRegisterFast = (Button) view.findViewById(getResources().getIdentifier("login2", "id", getPackageName()));
        toRegisterFast.setOnClickListener(this);
        regist_back = (ImageView) view.findViewById(getResources().getIdentifier("regist_back", "id", getPackageName()));
        regist_back.setOnClickListener(this);
        tv_regist_normal = (TextView) view.findViewById(getResources().getIdentifier("tv_regist_normal", "id", getPackageName()));
        tv_regist_normal.setOnClickListener(this);
        // Assumes the launching Intent carries extras with "phone" and "code".
        Bundle bundle = getIntent().getExtras();
        mPhone = bundle.getString("phone");
        mCode = bundle.getString("code");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back and normal registration are matched by view reference, and submit is matched by
        // resource id; for any one view only one branch applies.
        if (v == regist_back) {
            // AppManager's top activity is closed before the next screen opens, and the dialog is
            // dismissed last.
            AppManager.getInstance().killTopActivity();
            openActivity(YXLoginActivity.class, null);
            registPhoneDialog.dismiss();
        }
        if (v == tv_regist_normal) {
            AppManager.getInstance().killTopActivity();
            openActivity(YXOneKeyRegisterActivity.class, null);
            registPhoneDialog.dismiss();
        }
        if (id == getResources().getIdentifier("login2", "id", getPackageName())) {

            // Registration starts only when the password is non-empty after trimming; otherwise a
            // toast asks for it.
            if ((pwdText2.getText().toString() != null) && !(pwdText2.getText().toString().trim().equals(""))) {
                new RegisterThread().execute();
            } else {
                Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * userName and userPassword are captured in doInBackground and reused in onPostExecute to save
     * the credentials that were actually sent.
     */
    private class RegisterThread extends AsyncTask<String, String, HttpPostResultVo> {
        private String userName;
        private String userPassword;

        @Override
        protected void onPreExecute() {
            showLoading("注册中,请稍候...");
        }

        @Override
        protected HttpPostResultVo doInBackground(String... params) {
            HttpPostResultVo result = null;
            userName = mPhone;
            // Trimmed the same way as in the check in onClick.
            userPassword = pwdText2.getText().toString().trim();
            try {
                // If NameNotFoundException is thrown, it is printed and result stays null.
                result = LoginHttpRequest.getInstance().toRegister(userName, userPassword, mCode, context, true);
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(HttpPostResultVo result) {
            super.onPostExecute(result);
            dismissLoading();
            // Only result code 66560 leads to parsing the content as a LoginResponseVo; any other
            // code shows the raw result content as the toast text.
            if (result.getResultCode() == 66560) {
                Gson gson = new Gson();
                LoginResponseVo resultVo = null;
                try {
                    // Parse exceptions are swallowed, leaving resultVo null, which falls through
                    // to the network-failure toast.
                    resultVo = gson.fromJson(result.getResultContent(), LoginResponseVo.class);
                } catch(Exception e) {

                }
                if (resultVo != null) {
                    // State "1" counts as success; any other state shows the server's errcMsg.
                    if (resultVo.getState().equals("1")) {
                        Toast.makeText(context, "恭喜您,注册成功!", Toast.LENGTH_SHORT).show();
                        // These shared static fields are read elsewhere as the current user and
                        // game.
                        Constant.USERNAME = resultVo.getUsername();
                        Constant.GAMENAME = resultVo.getGamename();
                        UserLoginInfoVo user = new UserLoginInfoVo();
                        user.setUserName(userName);
                        user.setPassWord(userPassword);
                        // Credentials are stored twice: through saveData on a new DAO, and through
                        // insert on mUserInfoDao with the login time and token time set to the
                        // same timestamp.
                        UserLoginInfoDao info = new UserLoginInfoDao(context);
                        info.saveData(userName, userPassword);
                        String time = Util.getCurrentTime();
                        user.setLastLoginTime(time);
                        user.setToken(resultVo.getToken());
                        user.setTokenTime(time);

                        mUserInfoDao.insert(user);

                        // Carries the returned username and token to
                        // LoginService.registerCallback, with FLAG_ACTIVITY_CLEAR_TOP set.
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("userName", resultVo.getUsername());
                        intent.putExtra("token", resultVo.getToken());
                        // 获取服务实例
                        LoginService loginService = LoginService.getInstance();
                        // 回调通知注册成功
                        loginService.registerCallback(getBaseContext(), intent);

                         // Closes every activity tracked by AppManager, this one included.
                         AppManager.getInstance().killAllActivity();
                    } else {
                        Toast.makeText(context,resultVo.getErrcMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "注册失败，请检查网络是否正常，稍后重试！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, result.getResultContent(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
