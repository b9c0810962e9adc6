/*
 * Starts the actual payment by choosing a request class from the fetched parameters' pay method
 * and calling performPay on it.
 */
package com.yx19196.pay;

import android.content.Context;

import com.yx19196.pay.params.PayParamsBean;
import com.yx19196.pay.request.AlipayRequest;
import com.yx19196.pay.request.PayRequest;
import com.yx19196.pay.request.SFTPayRequest;

public class PayRequestManager {

    private Context mContext;
    private PayParamsBean mPayParams;

    public PayRequestManager(Context context, PayParamsBean mPayParamsBean) {
        mContext = context;
        mPayParams = mPayParamsBean;
    }

    /**
     * 根据支付类型选择不同的支付调用
     * */
    public void performPay() {
        PayRequest mPayRequest = null;
        // Only ALIPAY and SFTPAY have a request class here; any other method leaves the request
        // null when performPay is called.
        switch (mPayParams.getPayMethod()) {
            case ALIPAY:
                mPayRequest = new AlipayRequest(mContext, mPayParams);
                break;
            case SFTPAY:
                mPayRequest = new SFTPayRequest(mContext, mPayParams);
                break;
        }

        mPayRequest.performPay();

    }
}
