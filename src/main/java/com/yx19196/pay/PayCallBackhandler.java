/*
 * Turns an activity result from the SFTPAY channel into a PayResponseBean and passes it to the
 * response manager, which parses it and reports back through a UI callback. The callback built in
 * PayResult dismisses the loading dialog and shows a toast or an alert according to the result
 * state. The static payment callback registered through setCallBack is shared by every later
 * PayResult call, so it should be set before any result arrives.
 */
package com.yx19196.pay;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.yx19196.base.Constant;
import com.yx19196.callback.IPaymentCallback;
import com.yx19196.pay.response.PayResponseBean;
import com.yx19196.service.PaymentService;
import com.yx19196.widget.YXAlertDialog;

public class PayCallBackhandler {

    /**
     * Shared across all calls; whatever was last passed to setCallBack is attached to each
     * response.
     */
    private static IPaymentCallback mCallback;


    /**
     * Builds a fresh dialog and UI callback on every call; only the request/result pair 1001/1002
     * is acted on, and any other pair returns without effect.
     */
    public static void PayResult(int requestCode, int resultCode, Intent data, final Context context) {
        final YXAlertDialog mAlertDialog = new YXAlertDialog(context);

        PayInfoWrapper mPayInfoBean = null;

        // Closes the same dialog instance that was shown, so one button handler serves every alert
        // branch below.
        View.OnClickListener mDialogButtonClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAlertDialog.dimiss();
            }

        };

        IPayUICallback mUiCallBackCallback = new IPayUICallback() {

            @Override
            public void onPrePay() {
                if (mPayInfoBean.getPayMethod() == Constant.PAY_TYPE.ALIPAY) {
                    Toast.makeText(context, "正在前往支付宝！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPayResponse(PayResponseBean mResponse) {
                // The loading dialog is dismissed before any message so the toast or alert is not
                // hidden behind it.
                if (PaymentService.getInstance().getYxPayDialog().getmLoadingDialog() != null) {
                    PaymentService.getInstance().getYxPayDialog().getmLoadingDialog().dismiss();
                }
                PayResponseBean.PAY_RESULT_STATE paystate = mResponse.getPayResultState();
                if (paystate == PayResponseBean.PAY_RESULT_STATE.ERROR) {
                    // A network error only gets a short toast with the response's message; a
                    // server error shows its message in an alert; any other error shows a generic
                    // reorder prompt.
                    if (mResponse.getErrorType() == Constant.ERROR_TYPE.NET_WORK_ERROR) {
                        Toast.makeText(context, mResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    } else if (mResponse.getErrorType() == Constant.ERROR_TYPE.SERVER_ERROR) {
                        mAlertDialog.setTitle("充值失败");
                        mAlertDialog.setMessage(mResponse.getErrorMsg());
                        mAlertDialog.setPositiveButton("确定", mDialogButtonClick);
                        mAlertDialog.show();
                    } else {
                        mAlertDialog.setTitle("充值失败");
                        mAlertDialog.setMessage("充值未成功，请返回游戏重新下单!");
                        mAlertDialog.setPositiveButton("确定", mDialogButtonClick);
                        mAlertDialog.show();
                    }
                } else if (paystate == PayResponseBean.PAY_RESULT_STATE.SUCCESS) {
                    /**
                     * 充值成功状态
                     * */
                    mAlertDialog.setTitle("充值成功");
                    mAlertDialog.setMessage("充值成功，点击回到游戏！");
                    mAlertDialog.setPositiveButton("确定", mDialogButtonClick);
                    mAlertDialog.show();
                } else if (paystate == PayResponseBean.PAY_RESULT_STATE.CANCLE) {
                    /**
                     * 取消充值状态
                     * */

                    mAlertDialog.setTitle("充值失败");
                    mAlertDialog.setMessage("充值未成功，请返回游戏重新下单!");
                    mAlertDialog.setPositiveButton("确定", mDialogButtonClick);
                    mAlertDialog.show();
                } else {
                    //支付结果确认中，不弹出提示
                }
            }

        };

        if (requestCode == 1001 && resultCode == 1002) {
            /**
             * SFTPAY支付返回值处理
             * */
            String returnCode = data.getStringExtra("returnValue");

            PayResponseBean mResponse = new PayResponseBean();
            mResponse.setPayUICallback(mUiCallBackCallback);
            mResponse.setPaymethod(Constant.PAY_TYPE.SFTPAY);
            mResponse.setPayResult(returnCode);
            // Attaches whatever callback is currently stored, null if setCallBack was never
            // called.
            mResponse.setPaymentCallback(mCallback);
            // The SFTPAY method set above makes the manager hand this bean to the SFTPAY response
            // handler.
            new PayResponseManager(context, mResponse).doPayResponse();
        }
    }

    public static void setCallBack(IPaymentCallback callback) {
        mCallback = callback;
    }

}
