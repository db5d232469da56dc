/*
 * On click, asks PayDialog to hide the soft keyboard, naming the window by the token of the web
 * panel's WebView instead of by an input view.
 */
package com.welvaren.sdk.base.pay;

import android.view.View;

/**
 * @Description 键盘隐藏监听
 */
class KeyboardHideListener implements View.OnClickListener {
    final PayDialog owner;
    private final WebPanel panel;

    KeyboardHideListener(PayDialog owner, WebPanel panel) {
        this.owner = owner;
        this.panel = panel;
    }

    public void onClick(View view) {
        PayDialog.toggleSoftInputByToken(this.owner, this.owner.context, this.panel.webView.getWindowToken(), false);
    }
}
