/* Stand-in for the Facebook SDK's activity helper: hands the tracked share call's result to the caller's callback. */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {
	private FacebookDialog.PendingCall pendingCall;

	/**
	 * The status callback is dropped, so session changes never reach it, unlike the real helper.
	 */
	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall call) {
		pendingCall = call;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback callback) {
		FacebookDialog.PendingCall call = pendingCall;
		if (call == null || requestCode != call.getRequestCode()) {
			return;
		}
		pendingCall = null;
		Bundle results = data == null ? null : data.getExtras();
		if (resultCode != Activity.RESULT_OK || results == null || results.containsKey("error")) {
			String error = results == null ? "no result" : results.getString("error");
			callback.onError(call, new FacebookException(error), results);
		} else {
			callback.onComplete(call, results);
		}
	}
}
