/*
 * Callback type for payment UI: one call before paying, one for the response.
 */
package com.yx19196.pay;

import com.yx19196.pay.response.PayResponseBean;

public interface IPayUICallback {

    void onPrePay();

    void onPayResponse(PayResponseBean mResponse);

}
