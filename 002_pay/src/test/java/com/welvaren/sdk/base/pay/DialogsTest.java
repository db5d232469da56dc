/*
 * Robolectric tests for the SDK's auto-login, splash and update dialogs, run against the activity
 * provided by PayHarness. Each test shows a dialog and collects its views by type from the
 * window's decor view with the views helper. It then triggers clicks, or advances the main
 * looper's clock, and checks texts, listener calls and timing. Indexes such as get(1) rely on the
 * order in which views returns the matches.
 */
package com.welvaren.sdk.base.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class DialogsTest extends PayHarness {
    private static void idleFor(long ms) {
        // Moves the main looper's clock forward by ms and runs the tasks that come due. This is
        // what makes the splash's delayed steps happen inside a test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void autoLoginDialog() {
        AutoLoginDialog login = new AutoLoginDialog(activity);
        login.show();
        login.setGreeting("Hi, player1");
        final List<View> clicks = new ArrayList<View>();
        login.setSwitchUserListener(clicks::add);
        // Views are looked up in the decor view of the most recently shown dialog.
        View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Hi, player1", views(content, TextView.class).get(0).getText().toString());
        Button switchUser = views(content, Button.class).get(0);
        assertEquals("切换账号", switchUser.getText().toString());
        switchUser.performClick();
        assertEquals(1, clicks.size());

        // The second LinearLayout found is expected to be the row of five dots.
        LinearLayout dots = views(content, LinearLayout.class).get(1);
        assertEquals(5, dots.getChildCount());
        Drawable off = dots.getChildAt(0).getBackground();
        // Each advanceDots call lights the next dot. After call n, dot n-1 no longer has the off
        // drawable and dot n still does; for example, call 3 lights dot 2 and leaves dot 3 off.
        for (int call = 1; call <= 5; call++) {
            login.advanceDots();
            assertNotSame(off, dots.getChildAt(call - 1).getBackground());
            if (call < 5) {
                assertSame(off, dots.getChildAt(call).getBackground());
            }
        }
        // A sixth call wraps around and puts all five dots back on the off drawable.
        login.advanceDots();
        for (int i = 0; i < 5; i++) {
            assertSame(off, dots.getChildAt(i).getBackground());
        }
        login.dismiss();
        assertFalse(login.isShowing());
    }

    @Test
    public void splashShowsThenDismisses() {
        final List<DialogInterface> dismissed = new ArrayList<DialogInterface>();
        // The splash is showing 5 ms after showDelayed(1000, ...) and gone at 1000 ms, with the
        // listener called exactly once on dismissal.
        new SplashDialog(activity).showDelayed(1000, dismissed::add);
        idleFor(5);
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        ImageView image = views(splash.getWindow().getDecorView(), ImageView.class).get(0);
        assertNotNull(image.getDrawable());
        assertNotNull(image.getBackground());
        // 5 + 995 = 1000 ms, exactly the duration passed to showDelayed.
        idleFor(995);
        assertFalse(splash.isShowing());
        assertEquals(1, dismissed.size());

        dismissed.clear();
        SplashDialog cancelled = new SplashDialog(activity);
        cancelled.showDelayed(1000, dismissed::add);
        idleFor(5);
        // After cancelShow, the dialog is not showing even 2000 ms later, and the dismiss listener
        // is never called.
        cancelled.cancelShow();
        idleFor(2000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(dismissed.isEmpty());
    }

    @Test
    public void splashWithoutLogoSaysSo() {
        // Supplies the system assets, which have no splash_logo.png. getApplicationContext returns
        // the wrapper itself, so code that keeps the application context still reads these assets.
        Context noAssets = new ContextWrapper(activity) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        new SplashDialog(noAssets).showDelayed(1000, d -> { });
        idleFor(5);
        // A missing logo produces a toast naming the file instead of an exception, and the
        // ImageView stays without a drawable.
        assertEquals("找不到启动页图片 assets/splash_logo.png", ShadowToast.getTextOfLatestToast());
        assertNull(views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ImageView.class).get(0).getDrawable());
    }

    @Test
    public void updateDialog() {
        UpdateDialog update = new UpdateDialog(activity);
        // The update dialog exposes its text views and buttons as fields, so the test fills them
        // in before showing it.
        update.versionText.setText("最新版本：2.1.0");
        update.sizeText.setText("大小：12.5M");
        update.changeLogText.setText("修复了登录问题");
        final List<String> clicks = new ArrayList<String>();
        update.cancelButton.setOnClickListener(v -> clicks.add("later"));
        update.updateButton.setOnClickListener(v -> clicks.add("update"));
        update.getDialog().show();
        ViewGroup content = (ViewGroup) update.getDialog().getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        for (TextView text : views(content, TextView.class)) {
            texts.add(text.getText().toString());
        }
        // Buttons extend TextView, so the two button labels are collected after the three info
        // lines, in that order.
        assertEquals(List.of("最新版本：2.1.0", "大小：12.5M", "修复了登录问题", "以后再说", "立即更新"), texts);
        update.cancelButton.performClick();
        update.updateButton.performClick();
        assertEquals(List.of("later", "update"), clicks);
    }
}
