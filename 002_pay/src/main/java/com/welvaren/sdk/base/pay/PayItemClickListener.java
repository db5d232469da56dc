/*
 * Handles taps on payment type items: the view's String tag is marked selected, then the panel for
 * that type is shown.
 */
package com.welvaren.sdk.base.pay;

import android.view.View;

/**
 * 支付方式列表的点击处理
 */
class PayItemClickListener implements View.OnClickListener {
    final PayDialog owner;
    PayItemClickListener(PayDialog payDialog) {
        this.owner = payDialog;
    }
    @Override
    public void onClick(View v) {
        String payType = (String)v.getTag();
        owner.markPayTypeSelected(payType);
        owner.showPayPanel(payType);
    }
}
