package com.welvaren.sdk.base.pay;

import android.app.Dialog;
import android.content.Context;

class ShowSplashTask extends Thread {
    final SplashDialog owner;

    ShowSplashTask(SplashDialog owner) {
        this.owner = owner;
    }

    /**
     * The dialog exists only after buildContent, so building must come before show().
     */
    public void run() {
        Context localContext1 = this.owner.context;
        this.owner.buildContent(localContext1);

        Dialog localDialog = this.owner.dialog;
        localDialog.show();
    }
}
