/*
 * Base WebViewClient that overrides no callbacks and only stores its owning PayDialog.
 */
package com.welvaren.sdk.base.pay;

import android.webkit.WebViewClient;

/**
 * SDK 网页的基础 WebViewClient
 */
class SdkWebViewClient extends WebViewClient {
    final PayDialog owner;

    SdkWebViewClient(PayDialog owner) {
        this.owner = owner;
    }
}
