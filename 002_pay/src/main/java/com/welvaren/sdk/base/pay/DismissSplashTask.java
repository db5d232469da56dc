/*
 * SplashDialog.showDelayed posts this task to the main handler; when it runs, it dismisses the
 * splash and then calls the listener with a null dialog.
 */
package com.welvaren.sdk.base.pay;

import android.content.DialogInterface;

class DismissSplashTask extends Thread {
    final SplashDialog owner;
    private final DialogInterface.OnDismissListener listener;

    DismissSplashTask(SplashDialog owner, DialogInterface.OnDismissListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public void run() {
        this.owner.cancelShow();
        this.listener.onDismiss(null);
    }
}
