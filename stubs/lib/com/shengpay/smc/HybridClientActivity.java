// Stand-in for the Shengpay SDK's payment screen (com.shengpay.smc), written for this project: returns at once, unpaid unless a test sets another status.
package com.shengpay.smc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.shengpay.smc.enums.TransStatus;

public class HybridClientActivity extends Activity {
	private static TransStatus sStatus = TransStatus.UNPAID;
	private static String sLastOrderInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sLastOrderInfo = getIntent().getStringExtra("orderInfo");
		setResult(1002, new Intent().putExtra("returnValue", sStatus.name()));
		finish();
	}

	public static void setStatus(TransStatus status) {
		sStatus = status;
	}

	public static String getLastOrderInfo() {
		return sLastOrderInfo;
	}
}
