/* Stand-in for the TalkingData tracker: logs each call. */
package com.tendcloud.appcpa;

import android.content.Context;
import android.util.Log;

/**
 * Each method only logs, where TalkingData's SDK reports to its service.
 */
public class TalkingDataAppCpa {
	public static void init(Context context, String appId, String channel) {
		Log.i("TalkingData", "init " + appId + " " + channel);
	}

	public static void onRegister(String account) {
		Log.i("TalkingData", "onRegister " + account);
	}

	public static void onLogin(String account) {
		Log.i("TalkingData", "onLogin " + account);
	}

	public static void onPay(String account, String orderId, int amount, String currency) {
		Log.i("TalkingData", "onPay " + account + " " + orderId + " " + amount + " " + currency);
	}
}
