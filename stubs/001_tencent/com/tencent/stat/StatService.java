/* Stand-in for the MTA statistics service: logs its start. */
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

public class StatService {
	public static boolean startStatService(Context context, String appKey, String version) throws MtaSDkException {
		Log.i("MTA", "startStatService " + appKey + " " + version);
		return true;
	}
}
