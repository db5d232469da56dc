/*
 * Click handler on the balance value that fetches the balance again, ignoring taps while a fetch
 * is already running.
 */
package com.welvaren.sdk.base.pay;

import android.view.View;

/**
 * 余额信息面板
 */
class BalanceRetryListener implements View.OnClickListener {
    final BalancePanel panel;
    BalanceRetryListener(BalancePanel panel) {
        this.panel = panel;
    }
    @Override
    public void onClick(View v) {
        if (!panel.loading) {
            panel.fetchBalance();
        }
    }
}
