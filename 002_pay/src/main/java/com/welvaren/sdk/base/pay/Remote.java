/*
 * Reports whether the device has an active network that is connected, using ConnectivityManager.
 */
package com.welvaren.sdk.base.pay;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络是否可用
 */
class Remote {
    private final Context context;

    Remote(Context context) {
        this.context = context;
    }

    boolean isAvailable() {
        ConnectivityManager manager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as unavailable. A network that is still
        // connecting also returns false.
        return network != null && network.isConnected();
    }
}
