/*
 * Confirm-button handler installed when the balance is zero; it opens the payment type list
 * through payView's host.
 */
package com.welvaren.sdk.base.pay;

import android.view.View;

/**
 * 余额信息面板
 */
class OtherPayClickListener implements View.OnClickListener {
    final BalanceResultTask task;
    OtherPayClickListener(BalanceResultTask task) {
        this.task = task;
    }
    @Override
    public void onClick(View v) {
        task.panel.owner.payView.host.showPayTypeList();
    }
}
