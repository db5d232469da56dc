/* Stand-in for the MSDK login and share SDK: platform ids and the platform of the current login. */
package com.tencent.msdk;

import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.WGPlatform;

public class WeGame {
	public static final int WXPLATID = 1;
	public static final int QQPLATID = 2;
	public static final int QQHALL = 3;
	public static final int FBPLATID = 4;
	private static final WeGame instance = new WeGame();

	public static WeGame getInstance() {
		return instance;
	}

	public int getPlatId() {
		LoginRet ret = new LoginRet();
		WGPlatform.WGGetLoginRecord(ret);
		return ret.platform;
	}
}
