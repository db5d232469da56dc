package com.tencent.dragonwarriorintl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts MainActivity under Robolectric and prints its log (README). */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void start() {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
