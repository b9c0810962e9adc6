/*
 * Lists the vouchers the caller hands in: the Intent extra "list" is read as a serialized
 * List<PayVoucher> and given to a VoucherAdapter bound to a ListView.
 */
package com.yx19196.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.yx19196.activity.adapter.VoucherAdapter;
import com.yx19196.base.FloatBaseActivity;
import com.yx19196.bean.PayVoucher;

import java.util.List;

public class MyVoucherActivity extends FloatBaseActivity {
    private VoucherAdapter voucherAdapter;
    private ListView listView;
    View view;
    List<PayVoucher> payVoucherList;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getResources().getIdentifier("my_voucher_list", "layout",
                getPackageName());
        setContentView(layoutId);
        setTitle("我的代金券");
        mTopBack.setVisibility(View.VISIBLE);
        mTopClose.setVisibility(View.INVISIBLE);
        init();
    }

    private void init() {
        intent = getIntent();
        // The extra must be a Serializable list of PayVoucher, and a missing extra gives null. The
        // raw cast is unchecked, so a wrong element type only surfaces when the adapter uses it.
        payVoucherList = (List) intent.getSerializableExtra("list");
        voucherAdapter = new VoucherAdapter(MyVoucherActivity.this,payVoucherList);
        listView = (ListView) findViewById(getResources().getIdentifier(
                "lv_voucher", "id", getPackageName()));
        listView.setAdapter(voucherAdapter);
    }
}
