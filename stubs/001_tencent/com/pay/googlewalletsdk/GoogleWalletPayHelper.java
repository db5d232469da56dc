/* Stand-in for the Google wallet pay SDK (a billing service): every purchase answers unpaid unless a test's own call marks the product paid or owned. */
package com.pay.googlewalletsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pay.googlewaletsdk.entity.RequestInfo;

import java.util.HashSet;
import java.util.Set;

public class GoogleWalletPayHelper {
	private static final GoogleWalletPayHelper instance = new GoogleWalletPayHelper();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Set<String> paid = new HashSet<String>();
	private final Set<String> owned = new HashSet<String>();
	private IPayListener listener;
	private int bills;

	public static GoogleWalletPayHelper getInstance() {
		return instance;
	}

	public void init(Activity activity, String publicKey, IPayListener payListener) {
		listener = payListener;
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onSetUpFinishSucess();
			}
		});
	}

	public void setEnv(String env) {
		Log.i("GoogleWalletPay", "env " + env);
	}

	public void setDebugLog(boolean debug) {
		Log.i("GoogleWalletPay", "debug log " + debug);
	}

	/**
	 * No purchase screen opens. The result is posted to the main thread without the user, whereas
	 * the real flow shows Google Play's purchase screen.
	 */
	public void pay(final RequestInfo info) {
		info.billno = "GPA" + System.currentTimeMillis() + "-" + (++bills);
		Log.i("GoogleWalletPay", "pay " + info.productID + " bill " + info.billno);
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onOrderFinishSucess(info);
				if (owned.contains(info.productID)) {
					listener.onPurchaseFinishFailuer(info, "Item already owned", 7);
				} else if (paid.remove(info.productID)) {
					listener.onPurchaseFinishSucess(info);
				} else {
					listener.onPurchaseFinishFailuer(info, "User canceled", 1);
				}
			}
		});
	}

	public void restorPay(final String productId) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (owned.remove(productId)) {
					listener.onRestoreFinishFailue("Item already delivered, consumed", -1);
				} else {
					listener.onRestoreFinishFailue("Item not owned", 8);
				}
			}
		});
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
		handler.removeCallbacksAndMessages(null);
	}

	/** For tests only: the next purchase of this product is paid. */
	public void setPaid(String productId) {
		paid.add(productId);
	}

	/** For tests only: the player already owns this product. */
	public void setOwned(String productId) {
		owned.add(productId);
	}
}
