/* Stand-in for the MSDK login and share SDK: keeps the login record, the last wakeup account and a friend list; Facebook goes through FacebookHelper, WeChat through the installed app. */
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.facebook.Session;
import com.facebook.SessionState;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.WeGameNotifyGame;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.facebook.FacebookHelper;
import com.tencent.msdk.myapp.autoupdate.WGSaveUpdateObserver;
import com.tencent.msdk.remote.api.PersonInfo;
import com.tencent.msdk.remote.api.RelationRet;
import com.tencent.msdk.tools.Logger;

import java.util.UUID;
import java.util.Vector;

public class WGPlatform {
	private static final long DAY = 24L * 3600 * 1000;
	private static final String deviceAccount = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
	public static final Vector<PersonInfo> friends = new Vector<PersonInfo>();
	private static Activity activity;
	private static LoginRet record = new LoginRet();
	private static WakeupRet wakeup;

	public static void Initialized(Activity game, MsdkBaseInfo baseInfo) {
		activity = game;
		FacebookHelper.init(game, baseInfo.uiHelper);
		Logger.d("Initialized wx " + baseInfo.wxAppId + " fb " + baseInfo.fbAppId);
	}

	public static boolean IsDifferentActivity(Activity game) {
		return activity != null && activity != game && !activity.isFinishing() && !activity.isDestroyed();
	}

	public static void WGSetObserver(WGPlatformObserver observer) {
		WeGameNotifyGame.getInstance().setObserver(observer);
	}

	/**
	 * This stub only logs the permission; MSDK applies it to what QQ login asks for.
	 */
	public static void WGSetPermission(int permission) {
		Logger.d("WGSetPermission " + permission);
	}

	/**
	 * The observer is dropped here, so this stub never sends update callbacks.
	 */
	public static void WGSetSaveUpdateObserver(WGSaveUpdateObserver observer) {
		Logger.d("WGSetSaveUpdateObserver");
	}

	public static boolean WGIsPlatformInstalled(EPlatform platform) {
		String pkg = platform == EPlatform.ePlatform_Weixin ? "com.tencent.mm" : "com.facebook.katana";
		try {
			activity.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Except for Facebook, this stub makes the account up locally from a per-run random device id
	 * and random tokens, without contacting WeChat, unlike MSDK, which gets them from WeChat's
	 * authorization.
	 */
	public static void WGLogin(EPlatform platform) {
		if (platform == EPlatform.ePlatform_Facebook) {
			FacebookHelper.getInstance().login(new Session.StatusCallback() {
				@Override
				public void call(Session session, SessionState state, Exception exception) {
					if (exception == null && !session.isOpened() && !session.isClosed()) {
						return;
					}
					session.removeCallback(this);
					LoginRet ret = new LoginRet();
					if (session.isOpened()) {
						record = account(WeGame.FBPLATID, "fb" + deviceAccount, session.getAccessToken());
						ret = copy(record);
					} else {
						ret.platform = WeGame.FBPLATID;
						ret.flag = 8001;
						ret.desc = "facebook login failed";
					}
					WeGameNotifyGame.getInstance().OnLoginNotify(ret);
				}
			});
		} else {
			LoginRet ret = new LoginRet();
			if (!WGIsPlatformInstalled(platform)) {
				ret.platform = platform.val();
				ret.flag = 2000;
				ret.desc = "WeChat is not installed";
			} else {
				record = account(WeGame.WXPLATID, "wx" + deviceAccount, newToken());
				ret = copy(record);
			}
			WeGameNotifyGame.getInstance().OnLoginNotify(ret);
		}
	}

	public static int WGGetLoginRecord(LoginRet ret) {
		return copy(record, ret).platform;
	}

	public static boolean WGLogout() {
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened()) {
			session.closeAndClearTokenInformation();
		}
		record = new LoginRet();
		return true;
	}

	/**
	 * This stub only swaps in a random access token; MSDK refreshes it over the network.
	 */
	public static void WGRefreshWXToken() {
		if (record.platform != WeGame.WXPLATID) {
			return;
		}
		for (TokenRet tr : record.token) {
			if (tr.type == 3) {
				tr.value = newToken();
				tr.expiration = System.currentTimeMillis() + 2 * 3600 * 1000;
			}
		}
		Logger.d("WGRefreshWXToken " + record.getAccessToken());
	}

	public static boolean handleCallback(Intent intent) {
		String openId = intent == null ? null : intent.getStringExtra("openid");
		if (openId == null) {
			Logger.d("handleCallback " + intent);
			return false;
		}
		WakeupRet ret = new WakeupRet();
		ret.platform = intent.getIntExtra("platform", WeGame.WXPLATID);
		ret.open_id = openId;
		if (record.platform == 0) {
			record = account(ret.platform, openId, newToken());
			ret.flag = 3004;
		} else if (record.platform == ret.platform && record.open_id.equals(openId)) {
			ret.flag = 3002;
		} else {
			ret.flag = 3003;
			wakeup = ret;
		}
		WeGameNotifyGame.getInstance().OnWakeupNotify(ret);
		return true;
	}

	public static boolean wakeUpFromHall(Intent intent) {
		return intent != null && intent.getIntExtra("platform", 0) == WeGame.QQHALL;
	}

	public static boolean WGSwitchUser(boolean useWakeupAccount) {
		if (useWakeupAccount) {
			if (wakeup == null) {
				return false;
			}
			record = account(wakeup.platform, wakeup.open_id, newToken());
		} else if (record.platform == 0) {
			return false;
		}
		wakeup = null;
		WeGameNotifyGame.getInstance().OnLoginNotify(copy(record));
		return true;
	}

	public static void WGSendToWeixin(String title, String desc, String mediaTagName, byte[] thumbData, int thumbDataLen,
			String messageExt) {
		Logger.d("WGSendToWeixin " + title + " " + desc + " " + mediaTagName + " thumb " + thumbDataLen + " bytes");
		sendToWeixin();
	}

	public static void WGSendToWeixinWithPhoto(eWechatScene scene, String mediaTagName, byte[] imgData, int imgDataLen) {
		Logger.d("WGSendToWeixinWithPhoto " + scene + " " + mediaTagName + " " + imgDataLen + " bytes");
		sendToWeixin();
	}

	/**
	 * Nothing is sent in this stub: success is reported whenever WeChat is installed, where MSDK
	 * opens WeChat to share.
	 */
	private static void sendToWeixin() {
		ShareRet ret = new ShareRet();
		ret.platform = WeGame.WXPLATID;
		if (!WGIsPlatformInstalled(EPlatform.ePlatform_Weixin)) {
			ret.flag = 2000;
			ret.desc = "WeChat is not installed";
		}
		WeGameNotifyGame.getInstance().OnShareNotify(ret);
	}

	public static void WGFBSharePhoto(String path) {
		Message.obtain(FacebookHelper.getInstance().getHandler(), FacebookHelper.SEND_PHOTO_FB, BitmapFactory.decodeFile(path))
				.sendToTarget();
	}

	public static void WGFBInviteFriends(String title, String message) {
		Message.obtain(FacebookHelper.getInstance().getHandler(), FacebookHelper.INVITE_FRIENDS, message).sendToTarget();
	}

	public static void WGQueryWXGameFriendsInfo() {
		RelationRet ret = new RelationRet();
		ret.platform = WeGame.WXPLATID;
		ret.persons.addAll(friends);
		WeGameNotifyGame.getInstance().OnRelationNotify(ret);
	}

	public static void onResume() {
	}

	public static void onPause() {
	}

	public static void onDestory(Activity game) {
		if (activity == game) {
			activity = null;
		}
	}

	private static LoginRet account(int platform, String openId, String accessToken) {
		LoginRet ret = new LoginRet();
		ret.platform = platform;
		ret.open_id = openId;
		ret.pf = platform == WeGame.FBPLATID ? "facebook" : "wechat";
		ret.pf_key = newToken();
		ret.token.add(new TokenRet(3, accessToken, System.currentTimeMillis() + 2 * 3600 * 1000));
		if (platform == WeGame.WXPLATID) {
			ret.token.add(new TokenRet(5, newToken(), System.currentTimeMillis() + 30 * DAY));
		}
		return ret;
	}

	private static LoginRet copy(LoginRet from) {
		return copy(from, new LoginRet());
	}

	private static LoginRet copy(LoginRet from, LoginRet ret) {
		ret.token = new Vector<TokenRet>();
		ret.flag = from.flag;
		ret.desc = from.desc;
		ret.platform = from.platform;
		ret.open_id = from.open_id;
		ret.pf = from.pf;
		ret.pf_key = from.pf_key;
		for (TokenRet tr : from.token) {
			ret.token.add(new TokenRet(tr.type, tr.value, tr.expiration));
		}
		return ret;
	}

	private static String newToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
