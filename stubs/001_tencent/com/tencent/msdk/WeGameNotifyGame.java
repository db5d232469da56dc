/* Stand-in for the MSDK login and share SDK: hands every answer to the game's observer. */
package com.tencent.msdk;

import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.remote.api.RelationRet;
import com.tencent.msdk.tools.Logger;

public class WeGameNotifyGame {
	private static final WeGameNotifyGame instance = new WeGameNotifyGame();
	private WGPlatformObserver observer;

	public static WeGameNotifyGame getInstance() {
		return instance;
	}

	public void setObserver(WGPlatformObserver gameObserver) {
		observer = gameObserver;
	}

	public void OnLoginNotify(LoginRet ret) {
		Logger.d("OnLoginNotify " + ret);
		observer.OnLoginNotify(ret);
	}

	public void OnShareNotify(ShareRet ret) {
		Logger.d("OnShareNotify " + ret + "; type: " + ret.type);
		observer.OnShareNotify(ret);
	}

	public void OnWakeupNotify(WakeupRet ret) {
		Logger.d("OnWakeupNotify " + ret);
		observer.OnWakeupNotify(ret);
	}

	public void OnRelationNotify(RelationRet ret) {
		Logger.d("OnRelationNotify " + ret);
		observer.OnRelationNotify(ret);
	}
}
