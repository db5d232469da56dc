package com.tencent.dragonwarriorintl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ahzs.utils.Config;
import com.tencent.dragonwarriorintl.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GameCallsTest extends GameHarness {
	@Test
	public void registrationAndLoginEvents() {
		game.login();
		game.RegisterSuccessLog("1");
		assertTrue(log("AppEventsLogger").get(0).startsWith("logEvent fb_mobile_complete_registration"));
		assertTrue(log("AppsFlyer").contains("event registration "));
		assertTrue(log("TalkingData").contains("onRegister " + Config.suid));

		game.RegisterSuccessLog("0");
		assertTrue(log("AppsFlyer").contains("event login "));
		assertTrue(log("TalkingData").contains("onLogin " + Config.suid));
	}

	@Test
	public void openWebViewsTheUrl() {
		game.openWeb("http://game.example/news");
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://game.example/news", intent.getDataString());
		game.roleLevelLog("12", "hero", "u1", "s1");
		assertTrue(log("MainActivity").contains("roleLevel:12 roleName:hero uid:u1 serverId:s1"));
	}

	@Test
	public void wechatAnswerIsHandedToMsdk() {
		Activity entry = Robolectric.buildActivity(WXEntryActivity.class, LoginTest.wakeup("wx-entry")).setup().get();
		assertTrue(entry.isFinishing());
		idle();
		assertEquals("wx-entry", Config.username);
	}
}
