/*
 * Sets up Robolectric tests of the pay dialog. One PayServer is started per test class from a pay
 * type JSON file and stopped after all of that class's tests. Before each test, the SDK is pointed
 * at the server with a fresh user id, and a new Activity is built. The static helpers open the
 * dialog, click a pay type row by its text and read the WebView's last URL. Each helper waits
 * through waitUntil.
 */
package com.welvaren.sdk.base.pay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.server.PayServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Opens the SDK's dialogs from a plain Activity, against the pay server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class PayHarness {
    /**
     * Set once per class by startServer, then read by openActivity and stopServer.
     */
    static PayServer server;
    Activity activity;

    @BeforeClass
    public static void startServer() throws IOException {
        // The path is relative, so it resolves against the JVM's working directory when the tests
        // run.
        server = new PayServer(0, Paths.get("../stubs/payserver/paytypes.json"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void openActivity() {
        // SERVER is static, so each test sets it again before any dialog is built.
        WelvarenSDK.SERVER = "http://localhost:" + server.port();
        WelvarenSDK.getInstance().appId = "demo";
        // nanoTime gives each test a user id that differs from the one before it.
        WelvarenSDK.getInstance().userId = "player-" + System.nanoTime();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs up to 1000 rounds of sleeping 5 ms and then running every pending main-looper task,
     * which is about 5 seconds at most, before the final assertTrue fails. The sleep gives other
     * threads time to work, and idle runs what they post back to the main thread.
     */
    static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Searches depth-first with the root before its children, so matches come out in layout order
     * and the root itself counts when it matches.
     */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Opens the pay dialog as the SDK's caller does and waits for the pay type list. */
    static PayDialog open(Activity activity, int fixedAmount) {
        final PayDialog dialog = new PayDialog(activity, "cb-7", fixedAmount);
        dialog.show();
        waitUntil(() -> dialog.payView.contentLayout.getChildAt(0).getTag() != null);
        return dialog;
    }

    static void choose(PayDialog dialog, String payTypeName) {
        // Clicks the first TextView whose whole text equals the name. If none matches, for example
        // because the list has not loaded, it throws AssertionError.
        for (TextView row : views(dialog.payView.contentLayout, TextView.class)) {
            if (row.getText().toString().equals(payTypeName)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no pay type " + payTypeName);
    }

    /** The URL the pay page loaded, once it has. */
    static String payPage() {
        // Reads the most recently shown dialog, so this must follow the click that opens the pay
        // page.
        waitUntil(() -> !views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class).isEmpty());
        return shadowOf(webView()).getLastLoadedUrl();
    }

    static WebView webView() {
        // Takes the first WebView found depth-first. payPage waits for one to exist before calling
        // this.
        return views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class).get(0);
    }
}
