/* Stand-in for Google Play's billing service interface: the interface and Stub.asInterface only. */
package com.android.vending.billing;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IInAppBillingService extends IInterface {
	abstract class Stub extends Binder implements IInAppBillingService {
		public static IInAppBillingService asInterface(final IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface("com.android.vending.billing.IInAppBillingService");
			if (local instanceof IInAppBillingService) {
				return (IInAppBillingService) local;
			}
			// The binder comes back bare, without the AIDL proxy's billing calls.
			return () -> obj;
		}
	}
}
