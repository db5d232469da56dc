/*
 * Mirrors the WebView's load progress in the panel's loading text; progress 40 shows the waiting
 * message ending in 40%.
 */
package com.welvaren.sdk.base.pay;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * @Description web进度加载
 */
class ProgressChromeClient extends WebChromeClient {
    final WebPanel panel;

    ProgressChromeClient(WebPanel panel) {
        this.panel = panel;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        this.panel.loadingText.setText("正在跳转，请稍后... " + newProgress + "%");
    }
}
