/*
 * Dispatches a payment response to the channel-specific handler chosen by its pay method, which
 * then parses the result. The bean carries the raw result, the UI callback and the payment
 * callback, so the handler receives everything it needs from this one object.
 */
package com.yx19196.pay;

import android.content.Context;

import com.yx19196.pay.response.AliPayResponseHandler;
import com.yx19196.pay.response.CardPayResponseHandler;
import com.yx19196.pay.response.LBPayResponseHandler;
import com.yx19196.pay.response.PayResponseBean;
import com.yx19196.pay.response.PayResponseHandler;
import com.yx19196.pay.response.SFTPayResponseHandler;

/**
 * 处理返回值的管理类
 */
public class PayResponseManager {

    private Context mContext;
    private PayResponseBean mPayResonse = null;

    public <T> PayResponseManager(Context context, PayResponseBean resonse) {
        mContext = context;
        mPayResonse = resonse;
    }

    /**
     * 根据支付渠道进行返回结果的解析
     * */
    public void doPayResponse() {
        PayResponseHandler mPayResponseHandler = null;

        // The pay method must already be set on the bean, as PayCallBackhandler does with SFTPAY;
        // an unlisted method leaves the handler null.
        switch (mPayResonse.getPaymethod()) {
            case ALIPAY:
                mPayResponseHandler = new AliPayResponseHandler(mContext, mPayResonse);
                break;
            case SFTPAY:
                mPayResponseHandler = new SFTPayResponseHandler(mContext, mPayResonse);
                break;
            case CARDPAY:
                mPayResponseHandler = new CardPayResponseHandler(mContext, mPayResonse);
                break;
            case LBPAY:
                mPayResponseHandler = new LBPayResponseHandler(mContext, mPayResonse);
                break;
            // YLZSPAY responses reuse the LBPAY handler, so both channels are parsed the same way.
            case YLZSPAY:
                mPayResponseHandler = new LBPayResponseHandler(mContext, mPayResonse);
                break;
        }

        mPayResponseHandler.doPayResponse();
    }
}
