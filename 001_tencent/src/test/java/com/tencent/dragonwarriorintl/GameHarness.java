package com.tencent.dragonwarriorintl;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ahzs.utils.Config;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.WGPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts MainActivity as the Unity side does and reads what it answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
	protected ActivityController<MainActivity> controller;
	protected MainActivity game;

	@Before
	public void startGame() {
		controller = null;
		WGPlatform.WGLogout();
		Config.isLoginDone = false;
		Config.comeFrom = "";
		restart(null);
		ShadowLog.clear();
	}

	protected void restart(Intent intent) {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		ShadowLog.clear();
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		game = controller.get();
		idle();
	}

	@After
	public void stopGame() {
		idle();
		controller.pause().stop().destroy();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void install(String packageName) {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(packageName);
	}

	/** What the Unity side was sent, as gameObject.method(message). */
	protected static List<String> unity() {
		return log("Unity");
	}

	protected static List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	protected static String unity(String method) {
		String last = null;
		for (String message : unity()) {
			if (message.startsWith("PlatformSDK." + method + "(")) {
				last = message.substring(("PlatformSDK." + method + "(").length(), message.length() - 1);
			}
		}
		return last;
	}

	protected static LoginRet loginRecord() {
		LoginRet ret = new LoginRet();
		WGPlatform.WGGetLoginRecord(ret);
		return ret;
	}
}
