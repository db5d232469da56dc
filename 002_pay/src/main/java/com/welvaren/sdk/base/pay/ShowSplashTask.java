/*
 * Runs from SplashDialog's main-thread handler; it builds the splash content, then shows the
 * dialog.
 */
package com.welvaren.sdk.base.pay;

class ShowSplashTask extends Thread {
    final SplashDialog owner;

    ShowSplashTask(SplashDialog owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.buildContent(this.owner.context);
        this.owner.dialog.show();
    }
}
