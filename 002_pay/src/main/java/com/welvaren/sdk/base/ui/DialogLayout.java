/*
 * Builds a dialog frame: a white rounded panel at least four fifths of the shorter screen side
 * wide, holding header, body, content and footer containers from top to bottom. The constructor
 * calls UiHelper.init first so that screen size and density are ready for the dp conversions after
 * it. Each setter resizes one section by editing the LinearLayout params it was added with.
 */
package com.welvaren.sdk.base.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 对话框的框架：白色圆角底板上自上而下是标题（header）、body、content 和 footer
 */
public class DialogLayout {
    public final LinearLayout rootView;
    public final FrameLayout headerLayout;
    /** The same layout as headerLayout. */
    public final FrameLayout titleLayout;
    public final FrameLayout bodyLayout;
    public final LinearLayout contentLayout;
    public final FrameLayout footerLayout;
    /** Pixels per image pixel of the assets. */
    public final float scale;
    /** In pixels, set by setHeaderHeight. */
    public int headerHeight;
    /** In dp. */
    public int titleHeight = 50;

    public DialogLayout(Context context) {
        UiHelper.init(context);
        // The scale is simply the display density.
        this.scale = UiHelper.density;
        this.rootView = new LinearLayout(context);
        this.rootView.setOrientation(LinearLayout.VERTICAL);
        // For example, a 1080x1920 screen gives min(1080, 1920) * 4 / 5 = 864 px.
        this.rootView.setMinimumWidth(Math.min(UiHelper.screenWidth, UiHelper.screenHeight) * 4 / 5);
        int padding = UiHelper.dp(15);
        // Padding is horizontal only, so the header and footer reach the top and bottom edges.
        this.rootView.setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xffffffff);
        background.setCornerRadius(UiHelper.dp(6));
        this.rootView.setBackgroundDrawable(background);

        this.headerLayout = new FrameLayout(context);
        // Both fields point to one FrameLayout, so setHeaderHeight and setTitleHeight resize the
        // same view and whichever runs last wins.
        this.titleLayout = this.headerLayout;
        // titleHeight (50dp by default) is read only here. Changing the field later does not
        // resize the header.
        this.rootView.addView(this.headerLayout, new LinearLayout.LayoutParams(-1, UiHelper.dp(this.titleHeight)));
        this.bodyLayout = new FrameLayout(context);
        this.rootView.addView(this.bodyLayout, new LinearLayout.LayoutParams(-1, -2));
        this.contentLayout = new LinearLayout(context);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.rootView.addView(this.contentLayout, new LinearLayout.LayoutParams(-1, -2));
        this.footerLayout = new FrameLayout(context);
        this.rootView.addView(this.footerLayout, new LinearLayout.LayoutParams(-1, -2));
    }

    public void setHeaderHeight(int dp) {
        this.headerHeight = UiHelper.dp(dp);
        // The params are edited in place without requestLayout, so the new height appears on the
        // next layout pass, such as when the dialog is first shown.
        this.headerLayout.getLayoutParams().height = this.headerHeight;
    }

    public void setTitleHeight(float pixels) {
        // Unlike the other setters, this one takes pixels, not dp. The float is truncated, and
        // headerHeight is left unchanged.
        this.titleLayout.getLayoutParams().height = (int) pixels;
    }

    public void setBodyHeight(int dp) {
        this.bodyLayout.getLayoutParams().height = UiHelper.dp(dp);
    }

    public void setFooterHeight(int dp) {
        this.footerLayout.getLayoutParams().height = UiHelper.dp(dp);
    }
}
