/*
 * Assembles the pay dialog's web area: a FrameLayout holding a centered loading text and a
 * WebView. WebPageClient and ProgressChromeClient hold this panel and update loadingText as pages
 * start, progress and finish. KeyboardHideListener takes its window token from webView.
 */
package com.welvaren.sdk.base.pay;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.UiHelper;

/**
 * @Description web面板装配
 */
class WebPanel {
    final PayDialog owner;
    FrameLayout container = null;
    TextView loadingText = null;
    WebView webView = null;

    WebPanel(PayDialog owner, Context context) {
        this.owner = owner;
        init(context);
    }

    /**
     * The loading text is added first, so the WebView is drawn over it. With the WebView's
     * background transparent, the text shows through until WebPageClient hides it when
     * the page finishes.
     */
    void init(Context context) {
        this.container = new FrameLayout(context);
        // The container uses LinearLayout params, so it fills a LinearLayout parent in both
        // directions.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(-1, -1);
        this.container.setLayoutParams(layout);

        this.loadingText = new TextView(context);
        FrameLayout.LayoutParams loadingTextLayout = new FrameLayout.LayoutParams(-2, -2);
        loadingTextLayout.gravity = Gravity.CENTER;
        this.loadingText.setLayoutParams(loadingTextLayout);
        this.loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiHelper.dp(20.0F));
        this.loadingText.setTextColor(0xff999999);
        this.loadingText.setText("正在加载，请稍后...");
        this.container.addView(this.loadingText);

        this.webView = new WebView(context);
        // The WebView spans the width and wraps its content height, while the container still
        // fills its parent.
        FrameLayout.LayoutParams webViewLayout = new FrameLayout.LayoutParams(-1, -2);

        this.webView.setLayoutParams(webViewLayout);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setSavePassword(false);
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        this.webView.setWebViewClient(new WebPageClient(this, this.owner));
        this.webView.setWebChromeClient(new ProgressChromeClient(this));
        this.container.addView(this.webView);
    }
}
