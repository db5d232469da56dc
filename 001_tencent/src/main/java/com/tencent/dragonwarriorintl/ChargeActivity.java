/*
 * Shows a payment page in a JavaScript-enabled WebView and closes once the page navigates to a
 * fixed callback URL. onCreate loads the URL from the launching Intent's "url" extra, so the
 * caller must supply it. The nested client then keeps every later navigation inside the same
 * WebView and watches for the callback, marking the charge done through a static flag on
 * MainActivity.
 */
package com.tencent.dragonwarriorintl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ChargeActivity extends Activity {
	private String DEBUG_TAB = "ChargeActivity";

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@Override
	public void onCreate(Bundle saveBundles) {
		super.onCreate(saveBundles);
		Log.d(DEBUG_TAB, "ChargeActivity onCreate");
		this.setContentView(R.layout.mywv);

		WebView wv = (WebView) this.findViewById(R.id.webView1);
		WebSettings wSet = wv.getSettings();
		wSet.setJavaScriptEnabled(true);
		Log.d(DEBUG_TAB, "webview create");
		Intent it = getIntent();
		String url = it.getStringExtra("url");
		Log.d(DEBUG_TAB, url);
		wv.requestFocus();
		wv.loadUrl(url);

		wv.setWebViewClient(new ChargeWebViewClient());
	}

	private class ChargeWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d(DEBUG_TAB, "override:" + url);
			view.loadUrl(url);

			// 判断成功
			if (url.equals("http://charge.game.example/charge/callback")) {
				Log.d(DEBUG_TAB, "charge finish");
				MainActivity.charged = true;
				finish();
			}

			// Returning true after calling loadUrl tells the WebView that navigation was handled
			// here, so no external browser is opened.
			return true;
		}
		
		@Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                SslError error) {
            // Any SSL certificate error cancels the load instead of proceeding.
            handler.cancel();
        }
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
