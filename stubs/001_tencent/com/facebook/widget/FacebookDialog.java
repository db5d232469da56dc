/* Stand-in for the Facebook SDK's native share dialog: present() hands the photos to the installed Facebook app for a result. */
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;

public class FacebookDialog {
	private static final int REQUEST_CODE = 64207;
	private final Activity activity;
	private final Intent intent;

	public enum ShareDialogFeature {
		SHARE_DIALOG, PHOTOS
	}

	public interface Callback {
		void onComplete(PendingCall pendingCall, Bundle data);

		void onError(PendingCall pendingCall, Exception error, Bundle data);
	}

	public static class PendingCall {
		private final int requestCode;

		PendingCall(int requestCode) {
			this.requestCode = requestCode;
		}

		public int getRequestCode() {
			return requestCode;
		}
	}

	private FacebookDialog(Activity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	/**
	 * The features are ignored and any installed Facebook app counts. The real check also needs an
	 * app version that supports the features.
	 */
	public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
		try {
			context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static String getNativeDialogCompletionGesture(Bundle result) {
		return result.getString("completionGesture");
	}

	public PendingCall present() {
		PendingCall call = new PendingCall(REQUEST_CODE);
		activity.startActivityForResult(intent, call.getRequestCode());
		return call;
	}

	public static class PhotoShareDialogBuilder {
		private final Activity activity;
		private final ArrayList<Bitmap> photos = new ArrayList<Bitmap>();

		public PhotoShareDialogBuilder(Activity activity) {
			this.activity = activity;
		}

		public PhotoShareDialogBuilder addPhotos(Collection<Bitmap> added) {
			photos.addAll(added);
			return this;
		}

		public FacebookDialog build() {
			Intent intent = new Intent("com.facebook.platform.PLATFORM_ACTIVITY");
			intent.setPackage("com.facebook.katana");
			intent.putParcelableArrayListExtra("photos", photos);
			return new FacebookDialog(activity, intent);
		}
	}
}
