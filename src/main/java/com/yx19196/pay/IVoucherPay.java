/*
 * Maps a channel-specific response of type T to a voucher-pay state.
 */
package com.yx19196.pay;

import com.yx19196.base.Constant;

public interface IVoucherPay<T> {
     Constant.VOUCHER_PAY_STATE isVoucherPaySuccess(T response);
}
