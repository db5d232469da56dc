/*
 * Handles the result of a balance fetch for a BalancePanel. After the base class deregisters the
 * task, it parses and shows the balance. It then either enables the confirm button for recharging
 * or, at zero, switches the panel to offer other payment methods.
 */
package com.welvaren.sdk.base.pay;

import android.view.View;
import android.widget.LinearLayout;

import com.welvaren.sdk.ErrorReporter;
import com.welvaren.sdk.base.ui.UiHelper;

/**
 * 余额信息面板
 */
class BalanceResultTask extends GetBalanceTask {
    final BalancePanel panel;
    BalanceResultTask(BalancePanel panel, PayDialog payDialog) {
        super(payDialog);
        this.panel = panel;
    }
    @Override
    protected void onResult(String result) {
        // Called first, so the task leaves PayDialog's task list before any of the UI updates
        // below run.
        super.onResult(result);
        try {
            panel.balance = Integer.parseInt(result);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ErrorReporter.report(e);
            panel.balance = 0;
        }
        panel.loading = false;
        panel.balanceValue.setText("" + panel.balance);
        if (panel.balance == 0) {
            // 没有余额，显示出其它充值方式
            if (!panel.owner.fixedAmountMode)
                panel.amountLayout.setVisibility(View.GONE);
            ((LinearLayout.LayoutParams)panel.otherPayLayout.getLayoutParams()).topMargin = UiHelper.dp(10);
            panel.otherPayLayout.setVisibility(View.VISIBLE);
            panel.confirmButton.setEnabled(true);
            panel.confirmButton.setText("其他充值方式");
            panel.confirmButton.setOnClickListener(new OtherPayClickListener(this));
        } else {
            panel.confirmButton.setEnabled(true);
            panel.confirmButton.setText("确定充值");
        }
    }
}
