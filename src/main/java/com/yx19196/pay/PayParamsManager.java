/*
 * Picks a parameter-request class from the order's pay method and starts fetching the payment
 * parameters. The wrapper given to the constructor supplies both the method and the data each
 * request class uses.
 */
package com.yx19196.pay;

import android.content.Context;

import com.yx19196.pay.params.AlipayParamsRequest;
import com.yx19196.pay.params.CardParamsRequest;
import com.yx19196.pay.params.LBPayParamsRequest;
import com.yx19196.pay.params.LBZSPayParamsRequest;
import com.yx19196.pay.params.PayParamsRequest;
import com.yx19196.pay.params.SFTPayParamsRequest;

/**
 * 获取支付参数的管理器
 */
public class PayParamsManager {

    private Context mContext;
    private PayInfoWrapper mPayInfo = null;

    public PayParamsManager(Context context, PayInfoWrapper payInfo) {
        mContext = context;
        mPayInfo = payInfo;
    }

    /**
     * 根据支付方式分别获取支付参数
     */
    public void getPayParams() {
        PayParamsRequest mPayParamsRequest = null;
        // The pay method must be one of these five cases; any other value leaves the request null
        // when getPayParams is called below.
        switch (mPayInfo.getPayMethod()) {
            case ALIPAY:
                mPayParamsRequest = new AlipayParamsRequest(mContext, mPayInfo);
                break;
            case SFTPAY:
                mPayParamsRequest = new SFTPayParamsRequest(mContext, mPayInfo);
                break;
            case CARDPAY:
                mPayParamsRequest = new CardParamsRequest(mContext, mPayInfo);
                break;
            case LBPAY:
                mPayParamsRequest = new LBPayParamsRequest(mContext, mPayInfo);
                break;
            // YLZSPAY is served by the LBZS request class rather than a class of its own.
            case YLZSPAY:
                mPayParamsRequest = new LBZSPayParamsRequest(mContext, mPayInfo);
                break;
        }
        mPayParamsRequest.getPayParams();
    }
}
