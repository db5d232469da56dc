/*
 * Keeps screen metrics and the application Context in static fields filled by init. It also
 * provides dp conversion, loading images from assets, and state-list drawables and colours. init
 * must run before findDrawable, since appContext starts null, and before dp can give
 * density-correct values: until then density is 1.0 and both screen sizes are 0.
 */
package com.welvaren.sdk.base.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;

/**
 * 屏幕尺寸、dp 换算，以及从 assets 读取的图片
 */
public class UiHelper {
    public static int screenWidth;
    public static int screenHeight;
    public static float density = 1.0F;
    private static Context appContext;

    public static void init(Context context) {
        // Only the application context is stored, so this static field does not hold on to the
        // Context that was passed in, such as an Activity.
        appContext = context.getApplicationContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }

    public static int dp(float value) {
        // Adding 0.5 rounds to the nearest pixel. For example, at density 2.75, dp(15) = 41.25 +
        // 0.5, which truncates to 41.
        return (int) (value * density + 0.5F);
    }

    public static int dp(int value) {
        return dp((float) value);
    }

    /**
     * Null when assets/ has no such file.
     */
    public static Drawable findDrawable(String name) {
        try {
            // A missing file makes open throw IOException, which the catch below turns into null.
            InputStream in = appContext.getAssets().open(name);
            try {
                return Drawable.createFromStream(in, name);
            } finally {
                // close runs after createFromStream has read the stream. If close itself throws
                // IOException, that replaces the return and the method yields null.
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Like findDrawable, for the images the SDK ships: a missing one throws.
     */
    public static Drawable loadDrawable(String name) {
        Drawable drawable = findDrawable(name);
        if (drawable == null) {
            throw new IllegalStateException("missing assets/" + name);
        }
        return drawable;
    }

    public static Drawable pressedDrawable(String normal, String pressed) {
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so the pressed entry must come
        // before the empty catch-all, which matches every state. Both assets must exist, or
        // loadDrawable throws.
        drawable.addState(new int[]{android.R.attr.state_pressed}, loadDrawable(pressed));
        drawable.addState(new int[0], loadDrawable(normal));
        return drawable;
    }

    public static Drawable checkedDrawable(Drawable normal, Drawable checked) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, checked);
        drawable.addState(new int[0], normal);
        return drawable;
    }

    public static ColorStateList pressedColors(int normal, int pressed) {
        // The same first-match order applies here: the pressed colour is listed before the
        // default.
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressed, normal});
    }

    public static ColorStateList checkedColors(int normal, int checked) {
        return new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{checked, normal});
    }

    /**
     * height is in dp; the width keeps the drawable's aspect ratio.
     */
    public static FrameLayout.LayoutParams frameParams(Drawable drawable, int height) {
        int h = dp(height);
        // The width keeps the aspect ratio. For example, a 200x100 image at 30dp with density 2
        // gives h = 60 and width 60 * 200 / 100 = 120. Multiplying before dividing avoids losing
        // the fraction, and an intrinsic height of 0 would divide by zero.
        return new FrameLayout.LayoutParams(h * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight(), h);
    }

    public static LinearLayout.LayoutParams linearParams(Drawable drawable, int height) {
        int h = dp(height);
        // Same computation as frameParams, for views inside a LinearLayout.
        return new LinearLayout.LayoutParams(h * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight(), h);
    }
}
