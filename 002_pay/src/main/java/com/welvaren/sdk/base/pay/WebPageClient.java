package com.welvaren.sdk.base.pay;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.welvaren.sdk.Logger;

/**
 * @Description 自定义web浏览
 */
class WebPageClient extends SdkWebViewClient {
    final WebPanel panel;

    WebPageClient(WebPanel panel, PayDialog owner) {
        super(owner);
        this.panel = panel;
    }

    public void onPageFinished(WebView webview, String url) {
        super.onPageFinished(webview, url);
        this.panel.loadingText.setVisibility(View.GONE);
    }

    public void onPageStarted(WebView webview, String url, Bitmap favicon) {
        super.onPageStarted(webview, url, favicon);
        this.panel.loadingText.setText("正在跳转，请稍后... 1%");
        this.panel.loadingText.setVisibility(View.VISIBLE);
    }

    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        if (url.startsWith("welvaren://close")) {
            Logger.log("sdk", "web open:\n" + url);
            if (this.panel.owner.payWindow.isShowing()) {
                this.panel.owner.payWindow.setShowing(false);
            }
            // Returning true keeps the WebView from loading the close link.
            return true;
        }
        return super.shouldOverrideUrlLoading(webview, url);
    }
}
