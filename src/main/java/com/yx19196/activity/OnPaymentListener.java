/*
 * Callback pair for the start and the end of a payment.
 */
package com.yx19196.activity;

public interface OnPaymentListener {
    /**
     * 支付开始
     */
    void onPaymentStart();

    /**
     * 支付结束
     */
    void onPayFinish(String msg);
}
