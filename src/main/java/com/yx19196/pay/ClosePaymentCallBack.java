/*
 * Callback type for closing payment, receiving a context and message.
 */
package com.yx19196.pay;

import android.content.Context;

public interface ClosePaymentCallBack {
    void onClosePay(Context ctxt, String msg);
}
