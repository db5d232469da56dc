/* Stand-in for the Facebook SDK's app event tracker: logs each call. */
package com.facebook;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
	public static void activateApp(Context context, String appId) {
		Log.i("AppEventsLogger", "activateApp " + appId);
	}

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logEvent(String eventName, Bundle parameters) {
		Log.i("AppEventsLogger", "logEvent " + eventName + " " + parameters);
	}
}
