/*
 * Wraps a Dialog so that its visibility reads and writes as one boolean: true maps to show and
 * false to dismiss.
 */
package com.welvaren.sdk.base.pay;

import android.app.Dialog;

/**
 * 支付对话框的窗口
 */
class PayWindow {
    final Dialog dialog;

    PayWindow(Dialog dialog) {
        this.dialog = dialog;
    }

    boolean isShowing() {
        return this.dialog.isShowing();
    }

    void setShowing(boolean showing) {
        if (showing) {
            this.dialog.show();
        } else {
            this.dialog.dismiss();
        }
    }
}
