/*
 * Shows the account's bound phone number with its middle digits masked, together with the current
 * user name. Tapping Continue opens PersonalSecurityActivity with the same user name and the
 * unmasked phone, then finishes this screen so that Back does not return to it.
 */
package com.yx19196.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yx19196.base.Constant;
import com.yx19196.base.FloatBaseActivity;

// 设置密保
public class PersonalBindSecurityAcitivity extends FloatBaseActivity implements
        View.OnClickListener {
    private String mPhone;
    private Button btnContinue;
    private TextView tvPhone;
    private TextView tvUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getResources().getIdentifier(
                "float_personal_bind_security", "layout", getPackageName());
        setContentView(layoutId);
        setTitle("设置密保");
        mTopBack.setVisibility(View.VISIBLE);
        mTopClose.setVisibility(View.INVISIBLE);
        initView();
        // 获取绑定的手机号
        mPhone = getIntent().getExtras().getString("bindPhone");
        // When no number is bound, the phone label keeps its layout text.
        if (!TextUtils.isEmpty(mPhone)) {
            // 隐藏手机号中间四位
            String phone = mPhone.substring(0, 4) + "****" + mPhone.substring(8);
            tvPhone.setText(phone);
        }
        tvUserName.setText(Constant.USERNAME);
        btnContinue.setOnClickListener(this);
    }

    private void initView() {
        tvPhone = (TextView) findViewById(getResources().getIdentifier(
                "tv_phone", "id", getPackageName()));
        tvUserName = (TextView) findViewById(getResources().getIdentifier(
                "tv_username", "id", getPackageName()));
        btnContinue = (Button) findViewById(getResources().getIdentifier(
                "btn_continue", "id", getPackageName()));
    }

    @Override
    public void onClick(View v) {
        if (v == btnContinue) {
            Intent intent = new Intent(PersonalBindSecurityAcitivity.this,
                    PersonalSecurityActivity.class);
            intent.putExtra("userName", Constant.USERNAME);
            // Passes the unmasked number, which is null or empty when none was bound.
            intent.putExtra("bindPhone", mPhone);
            startActivity(intent);
            finish();
        }
    }
}
