package com.tencent.dragonwarriorintl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.ahzs.utils.Config;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.WeGameNotifyGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.WakeupRet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class LoginTest extends GameHarness {
	@Test
	public void startsTheSdks() {
		restart(null);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().contains(game.conn));
		assertTrue(log("MainActivity").contains("onSetUpFinishSucess"));
		assertTrue(log("MSDK").contains("Initialized wx YOUR_WX_APP_ID fb YOUR_FB_APP_ID"));
		assertTrue(log("AppsFlyer").contains("sendTracking"));
		assertTrue(log("Chartboost").contains("onCreate"));
		assertTrue(log("MainActivity").contains("charged flag:false"));
	}

	@Test
	public void facebookLoginFillsConfigAndTellsUnity() {
		game.login();
		LoginRet record = loginRecord();
		assertTrue(game.isLoginned());
		assertEquals("facebook", Config.comeFrom);
		assertEquals(record.open_id, Config.username);
		assertEquals("facebook", unity("setChargePf"));
		assertEquals(record.pf_key, unity("setChargePfKey"));
		assertEquals(record.open_id, unity("setChargeOpenId"));
		assertEquals(record.getAccessToken(), unity("setChargeOpenKey"));
	}

	@Test
	public void wechatLoginNeedsWechat() {
		game.wxlogin();
		assertEquals("2000", unity("ShowErrorMsg"));
		assertFalse(game.isLoginned());

		install("com.tencent.mm");
		game.wxlogin();
		assertTrue(game.isLoginned());
		assertEquals("wx", Config.comeFrom);
		assertEquals(loginRecord().token.get(1).value, Config.signStr);
		assertNotEquals(Config.token, Config.signStr);
	}

	@Test
	public void autologinUsesTheStoredLogin() {
		game.autologin();
		assertNull(unity("setChargeOpenId"));

		game.fblogin();
		Config.isLoginDone = false;
		ShadowLog.clear();
		game.autologin();
		assertTrue(game.isLoginned());
		assertEquals(loginRecord().open_id, unity("setChargeOpenId"));
	}

	@Test
	public void switchAccountLogsInOnThatPlatform() {
		install("com.tencent.mm");
		game.switchAccount();
		assertEquals(WeGame.FBPLATID, loginRecord().platform);
		game.wxswitchAccount();
		assertEquals(WeGame.WXPLATID, loginRecord().platform);
		assertEquals("wx", Config.comeFrom);
		game.fbswitchAccount();
		assertEquals("facebook", Config.comeFrom);
		game.exitSdk();
		assertEquals(0, loginRecord().platform);
	}

	@Test
	public void loginAnswers() {
		for (int flag : new int[] { -2, 2000, 2001, 2002, 2004, 8001 }) {
			notifyLogin(flag);
			assertEquals(String.valueOf(flag), unity("ShowErrorMsg"));
		}
		install("com.tencent.mm");
		notifyLogin(2007);
		assertEquals("wx", Config.comeFrom);
		String token = loginRecord().getAccessToken();
		notifyLogin(2008);
		assertNotEquals(token, loginRecord().getAccessToken());
		notifyLogin(8003);
		assertEquals("facebook", Config.comeFrom);
	}

	private static void notifyLogin(int flag) {
		LoginRet ret = new LoginRet();
		ret.flag = flag;
		WeGameNotifyGame.getInstance().OnLoginNotify(ret);
	}

	@Test
	public void wakeupLogsInOrAsksWhichAccount() {
		controller.newIntent(wakeup("wx-friend"));
		idle();
		assertEquals("wx-friend", loginRecord().open_id);
		assertEquals("wx-friend", Config.username);

		Config.isLoginDone = false;
		controller.newIntent(wakeup("wx-friend"));
		idle();
		assertTrue(game.isLoginned());

		controller.newIntent(wakeup("wx-other"));
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertEquals("wx-other", loginRecord().open_id);
		assertEquals("wx-other", Config.username);

		controller.newIntent(wakeup("wx-third"));
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("wx-other", loginRecord().open_id);

		WakeupRet ret = new WakeupRet();
		ret.flag = 3001;
		WeGameNotifyGame.getInstance().OnWakeupNotify(ret);
		assertEquals(0, loginRecord().platform);
	}

	@Test
	public void launchIntentFromWechatLogsIn() {
		restart(wakeup("wx-launch"));
		assertTrue(game.isLoginned());
		assertEquals("wx-launch", Config.username);
	}

	static Intent wakeup(String openId) {
		return new Intent().putExtra("platform", WeGame.WXPLATID).putExtra("openid", openId);
	}
}
