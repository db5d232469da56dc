/* Stand-in for the AppsFlyer tracker: logs each call. */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

/**
 * Unlike the real tracker, nothing here reaches the network.
 */
public class AppsFlyerLib {
	public static void setAppsFlyerKey(String key) {
		Log.i("AppsFlyer", "setAppsFlyerKey " + key);
	}

	public static void sendTracking(Context context) {
		Log.i("AppsFlyer", "sendTracking");
	}

	public static void setCurrencyCode(String code) {
		Log.i("AppsFlyer", "setCurrencyCode " + code);
	}

	public static void sendTrackingWithEvent(Context context, String event, String value) {
		Log.i("AppsFlyer", "event " + event + " " + value);
	}
}
