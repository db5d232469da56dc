/*
 * Payment type request whose result, after the base class deregisters the task, goes to the
 * owner's onPayTypesLoaded, possibly as null when the request failed.
 */
package com.welvaren.sdk.base.pay;

import android.content.Context;

/**
 * 获取支付方式列表，并把结果交给支付对话框
 */
class PayTypeCallbackTask extends PayTypeTask {
    final PayDialog owner;
    PayTypeCallbackTask(PayDialog payDialog, Context context) {
        super(context);
        this.owner = payDialog;
    }
    @Override
    protected String requestPayTypes(String... params) {
        return super.requestPayTypes(params);
    }
    @Override
    protected void onResult(String result) {
        super.onResult(result);
        owner.onPayTypesLoaded(result);
    }
}
