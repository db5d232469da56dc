package com.ahzs.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public abstract class MogoMainActivityParent extends Activity {
	protected String mGameobject = "PlatformSDK";
	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(new UnityPlayer(this));
		sdkInit(savedInstanceState);
	}

	protected abstract void sdkInit(Bundle savedInstanceState);

	public void onLoginDone(String msg) {
		UnityPlayer.UnitySendMessage(mGameobject, "onLoginDone", Config.username + "&" + Config.token + "&"
				+ Config.signStr + "&" + Config.comeFrom + "&" + msg);
	}

	public abstract boolean isLoginned();

	public abstract void login();

	public abstract void fblogin();

	public abstract void wxlogin();

	public abstract void switchAccount();

	public abstract void showAssistant(String serverId);

	public abstract void charge(String serverId, int amount, String callbackMsg, String productName, String roleName,
			String level, String tongName);

	public abstract void enterGameLog(String serverId, String roleName, String roleLevel, String uid);

	public abstract void createRoleLog(String roleName, String serverId, String userName, String uid);

	public abstract void roleLevelLog(String roleLevel, String roleName, String uid, String serverId);

	public abstract void gotoGameCenter();

	public abstract void updateVersion();

	public abstract void clean();

	public abstract void sendLoginLog(String serverId);

	public abstract void smallActivate();

	public abstract void activityOpenLog();

	public abstract void activityBeforeLoginLog();

	public abstract void loginForm();

	public abstract void shareToTimeLine(String path, String title, String content, String androidMkt,
			String androidExe, String iosMkt, String iosExe, int width, int height);

	public abstract void inviteFBToFriend(String title, String msg);

	public abstract void inviteWXToFriend(String title, String msg);

	public abstract void openWeb(String url);

	public abstract void callGM();
}
