/* Stand-in for the MSDK login and share SDK: the login platforms, with the ids of WeGame. */
package com.tencent.msdk.consts;

import com.tencent.msdk.WeGame;

public enum EPlatform {
	ePlatform_None(0), ePlatform_Weixin(WeGame.WXPLATID), ePlatform_QQ(WeGame.QQPLATID), ePlatform_Facebook(WeGame.FBPLATID);

	private final int value;

	EPlatform(int value) {
		this.value = value;
	}

	public int val() {
		return value;
	}
}
