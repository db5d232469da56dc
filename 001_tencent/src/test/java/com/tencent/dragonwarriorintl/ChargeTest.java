package com.tencent.dragonwarriorintl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.ahzs.utils.Config;
import com.pay.googlewalletsdk.GoogleWalletPayHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

public class ChargeTest extends GameHarness {
	private void charge(String product, String platform) {
		game.charge("s1", 60, "cb", product, "role", platform, "tong", "US", "USD", "r1");
	}

	private long payCalls() {
		return log("GoogleWalletPay").stream().filter(l -> l.startsWith("pay ")).count();
	}

	@Test
	public void googlePlayChargeAnswersUnpaidUntilPaid() {
		game.login();
		charge("gem60", "gp");
		charge("gem60", "gp");
		assertEquals(1, payCalls());
		idle();
		assertEquals("{0}&fb&gem60", unity("addProcdutId"));
		assertTrue(log("MainActivity").contains("onPurchaseFinishFailuer 1:User canceled"));
		assertNull(unity("ChargeUrlSend"));

		GoogleWalletPayHelper.getInstance().setPaid("gem60");
		charge("gem60", "gp");
		idle();
		assertEquals(2, payCalls());
		assertEquals("{0}&fb&gem60", unity("deleteOrderUrl"));
		String url = unity("ChargeUrlSend");
		assertTrue(url, url.startsWith("http://{0}/cgi-bin/charge/xmfb?openId=" + Config.username + "&openKey="
				+ Config.token + "&session_id=hy_gameid&session_type=fb_actoken&payItem=60&productId=gem60&pf=facebook"));
		assertTrue(url, url.contains("&productType=Consumable&quantity=1&zoneId=1&varItem=1&changeKeyType=Nonmal&billno=GPA"));
		assertTrue(log("AppEventsLogger").get(0).startsWith("logEvent fb_mobile_purchase"));
		assertTrue(log("AppsFlyer").contains("event purchase 60"));
	}

	@Test
	public void wechatPlayerChargesAndRestores() {
		install("com.tencent.mm");
		game.wxlogin();
		GoogleWalletPayHelper.getInstance().setOwned("gem30");
		charge("gem30", "gp");
		idle();
		assertTrue(log("MainActivity").contains("onPurchaseFinishFailuer 7:Item already owned"));
		assertEquals("{0}&wx&gem30", unity("deleteOrder"));

		GoogleWalletPayHelper.getInstance().setPaid("gem31");
		charge("gem31", "gp");
		idle();
		assertTrue(unity("ChargeUrlSend").contains("/xmwx?openId=" + Config.username + "&openKey=" + Config.token
				+ "&session_id=wechatid&session_type=wc_actoken&payItem=60&productId=gem31&pf=wechat"));
	}

	@Test
	public void restorePayDeletesTheDeliveredOrder() {
		game.login();
		GoogleWalletPayHelper.getInstance().setOwned("gem90");
		game.RestorePay("gem90");
		idle();
		assertEquals("{0}&fb&gem90", unity("deleteOrder"));

		ShadowLog.clear();
		game.RestorePay("gem90");
		idle();
		assertNull(unity("deleteOrder"));
	}

	@Test
	public void bokuChargeSendsCountryAndCurrency() {
		game.login();
		charge("gem60", "bk");
		String url = unity("ChargeUrlSendBoku");
		assertTrue(url, url.startsWith("http://{0}/cgi-bin/charge/xmboku?openId=" + Config.username));
		assertTrue(url, url.endsWith("&channel=1&country=US&currency=USD&row-ref=r1&dbid={1}"));
		assertEquals(0, payCalls());
	}

	private WebView openCharge(Class<? extends Activity> page) {
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(page.getName(), intent.getComponent().getClassName());
		Activity charge = Robolectric.buildActivity(page, intent).setup().get();
		WebView web = charge.findViewById(R.id.webView1);
		assertEquals(intent.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
		return web;
	}

	private void finishCharge(WebView web, String callback) {
		ShadowWebView page = shadowOf(web);
		page.getWebViewClient().shouldOverrideUrlLoading(web, "http://pay.game.example/step2");
		assertFalse(((Activity) web.getContext()).isFinishing());
		page.getWebViewClient().shouldOverrideUrlLoading(web, callback);
		assertTrue(((Activity) web.getContext()).isFinishing());
		controller.pause().resume();
	}

	@Test
	public void molChargeIsPaidOnTheWebPage() {
		game.login();
		charge("gem60", "mol");
		String url = unity("ChargeUrlSendMol");
		assertTrue(url, url.startsWith("http://{0}/cgi-bin/charge/xmmol?openId=" + Config.username + "&openKey="));
		game.OpenUrl("http://pay.game.example/mol?order=1");
		assertEquals("fb", unity("setChargePlatform"));
		finishCharge(openCharge(ChargeActivity.class), "http://charge.game.example/charge/callback");
		assertEquals(url.replace("/xmmol?", "/xmfb?"), unity("chargedUrl"));
		assertTrue(log("AppEventsLogger").get(0).startsWith("logEvent fb_mobile_purchase"));

		ShadowLog.clear();
		game.OpenUrl("8");
		assertNull(unity("setChargePlatform"));
		assertNull(unity("saveConfig"));
	}

	@Test
	public void bokuChargeIsPaidOnTheWebPage() {
		game.login();
		charge("gem60", "bk");
		game.OpenbkUrl("http://pay.game.example/boku?order=2");
		finishCharge(openCharge(ChargeBkActivity.class), "http://pay.game.example/about/boku_succ.html?order=2");
		assertTrue(unity("chargedUrl").startsWith("http://{0}/cgi-bin/charge/xmfb?openId=" + Config.username));
		assertFalse(MainActivity.bkcharged);
	}
}
