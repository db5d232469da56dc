/*
 * Hides the soft keyboard for PayDialog's input view on click, and does nothing while no input
 * view is set.
 */
package com.welvaren.sdk.base.pay;

import android.view.View;

/**
 * @Description 隐藏键盘点击监听
 */
class ConfirmClickListener implements View.OnClickListener {
    final PayDialog owner;

    ConfirmClickListener(PayDialog owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        if (this.owner.inputView != null) {
            PayDialog.toggleSoftInput(this.owner, this.owner.context, this.owner.inputView, false);
        }
    }
}
