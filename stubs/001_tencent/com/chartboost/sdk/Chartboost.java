/* Stand-in for the Chartboost ad SDK: logs each call and keeps the delegate; it requests no ads. */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;

public class Chartboost {
	private static ChartboostDelegate delegate;

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		Log.i("Chartboost", "startWithAppId " + appId + " " + appSignature);
	}

	public static void setLoggingLevel(CBLogging.Level level) {
		Log.i("Chartboost", "setLoggingLevel " + level);
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
		Log.i("Chartboost", "setDelegate");
	}

	public static void onCreate(Activity activity) {
		Log.i("Chartboost", "onCreate");
	}
}
