/*
 * Builds a non-cancelable update prompt in the constructor. Its version, size and change-log text
 * views and its cancel and update buttons are public fields, which the caller fills and wires. The
 * layout sits in a DialogLayout: an image title, then a row with the version on the left and the
 * size on the right, then a scrolling change log, then a row of two equal buttons. No click
 * handling is set here, and showing the dialog is left to the caller through getDialog.
 */
package com.welvaren.sdk.base.pay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.DialogFactory;
import com.welvaren.sdk.base.ui.DialogLayout;
import com.welvaren.sdk.base.ui.UiHelper;

/**
 * @Description 更新弹窗装配
 */
public class UpdateDialog {
    private Dialog dialog = null;
    private Context context = null;
    /**
     * These view handles are set during buildLayout and start with placeholder text.
     */
    public TextView versionText = null;
    public TextView sizeText = null;
    public TextView changeLogText = null;
    public Button cancelButton = null;
    public Button updateButton = null;

    public UpdateDialog(Context context) {
        this.context = context;
        // The dialog must exist before buildLayout runs, because buildLayout sets its content
        // view.
        this.dialog = DialogFactory.create(this.context);
        this.dialog.setCancelable(false);
        buildLayout(this.context);
    }

    private void buildLayout(Context context) {
        // UiHelper.init runs before any of the UiHelper sizing or drawable calls below.
        UiHelper.init(context);

        DialogLayout dialogView = new DialogLayout(context);
        // The title height is converted with UiHelper.dp and then reduced by 5.
        dialogView.setTitleHeight(UiHelper.dp(dialogView.titleHeight) - 5.0F);

        View logoIconView = new View(this.context);
        Drawable logoIcon = UiHelper.loadDrawable("text_update.png");

        // The width is the scaled intrinsic height times 1.5, using integer steps. A scale of 1.0
        // and a height of 45 give 45 / 2 = 22, then 22 * 3 = 66, and that number goes through
        // UiHelper.dp.
        int logoIconWidth = (int) (dialogView.scale * logoIcon.getIntrinsicHeight()) / 2 * 3;

        FrameLayout.LayoutParams logoIconLayout = UiHelper.frameParams(logoIcon, UiHelper.dp(logoIconWidth));
        logoIconLayout.gravity = Gravity.CENTER;
        logoIconView.setLayoutParams(logoIconLayout);
        logoIconView.setBackgroundDrawable(logoIcon);
        dialogView.titleLayout.addView(logoIconView);

        // One row holds the version on the left and the size on the right.
        FrameLayout versionLayout = new FrameLayout(context);
        // The row uses LinearLayout params because it goes into contentLayout; its two children
        // use gravity to sit at the left and right edges.
        LinearLayout.LayoutParams versionTextLayout = new LinearLayout.LayoutParams(-1, -2);
        versionLayout.setLayoutParams(versionTextLayout);
        dialogView.contentLayout.addView(versionLayout);
        int versionPadding = UiHelper.dp(8.0F);
        versionLayout.setPadding(0, versionPadding, 0, versionPadding);

        TextView versionTextView = new TextView(context);
        versionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiHelper.dp(14.0F));
        versionTextView.setTextColor(0xff999999);
        FrameLayout.LayoutParams versionViewLayout = new FrameLayout.LayoutParams(-2, -2);
        versionViewLayout.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        versionTextView.setLayoutParams(versionViewLayout);
        versionTextView.setText("最新版本：" + "暂无");
        this.versionText = versionTextView;
        versionLayout.addView(versionTextView);

        TextView sizeTextView = new TextView(context);
        sizeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiHelper.dp(14.0F));
        sizeTextView.setTextColor(0xff999999);
        FrameLayout.LayoutParams sizeTextLayout = new FrameLayout.LayoutParams(-2, -2);
        sizeTextLayout.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        sizeTextView.setLayoutParams(sizeTextLayout);
        sizeTextView.setText("大小：" + "暂无");
        this.sizeText = sizeTextView;
        versionLayout.addView(sizeTextView);

        TextView logTextView = new TextView(context);
        LinearLayout.LayoutParams logLayout = new LinearLayout.LayoutParams(-1, -2);
        logTextView.setLayoutParams(logLayout);
        logTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiHelper.dp(16.0F));
        logTextView.setTextColor(0xff999999);
        // Both gradient colors are the same, so the result is a flat light-gray panel with 4 dp
        // rounded corners.
        GradientDrawable logTextBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xfff9f9f9, 0xfff9f9f9});
        logTextBackground.setCornerRadius(UiHelper.dp(4.0F));
        logTextView.setBackgroundDrawable(logTextBackground);
        logTextView.setText("暂无更新");
        int logTextPadding = UiHelper.dp(9.0F);
        logTextView.setPadding(logTextPadding, logTextPadding, logTextPadding, logTextPadding);
        this.changeLogText = logTextView;

        ScrollView scrollLayout = new ScrollView(this.context);
        LinearLayout.LayoutParams scrollViewLayout = new LinearLayout.LayoutParams(-1, -1);
        // Weight 1 gives the scroll view the space left in contentLayout by the other rows, so a
        // long log scrolls inside it.
        scrollViewLayout.weight = 1;
        scrollLayout.setLayoutParams(scrollViewLayout);
        // With scrollbars off and a zero fading edge, the log area shows no scroll indicator.
        scrollLayout.setScrollbarFadingEnabled(false);
        scrollLayout.setVerticalScrollBarEnabled(false);
        scrollLayout.setHorizontalScrollBarEnabled(false);
        scrollLayout.setFadingEdgeLength(0);
        scrollLayout.addView(logTextView);
        dialogView.contentLayout.addView(scrollLayout);

        LinearLayout optionLayout = new LinearLayout(context);
        LinearLayout.LayoutParams optionLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        optionLayout.setLayoutParams(optionLayoutParams);
        int optionTopPadding = UiHelper.dp(10.0F);
        int optionBottomPadding = UiHelper.dp(15.0F);
        optionLayout.setPadding(0, optionTopPadding, 0, optionBottomPadding);

        Button cancelButtonView = new Button(context);
        LinearLayout.LayoutParams cancelButtonViewLayout = new LinearLayout.LayoutParams(-1, UiHelper.dp(40.0F));
        // Both buttons use full width with weight 1, so they split the row equally; their 5 dp
        // margins on the facing sides leave a 10 dp gap.
        cancelButtonViewLayout.weight = 1;
        cancelButtonViewLayout.rightMargin = UiHelper.dp(5.0F);
        cancelButtonView.setLayoutParams(cancelButtonViewLayout);
        cancelButtonView.setGravity(Gravity.CENTER);
        cancelButtonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiHelper.dp(18.0F));
        cancelButtonView.setTextColor(0xff666666);
        cancelButtonView.setPadding(0, 0, 0, 0);
        cancelButtonView.setText("以后再说");
        Drawable cancelButtonViewBackground = UiHelper.pressedDrawable("btn_next_time.png", "btn_next_time_pressed.png");
        cancelButtonView.setBackgroundDrawable(cancelButtonViewBackground);
        this.cancelButton = cancelButtonView;
        optionLayout.addView(cancelButtonView);

        Button okButtonView = new Button(context);
        LinearLayout.LayoutParams okButtonViewLayout = new LinearLayout.LayoutParams(-1, UiHelper.dp(40.0F));
        okButtonViewLayout.weight = 1;
        okButtonViewLayout.leftMargin = UiHelper.dp(5.0F);
        okButtonView.setLayoutParams(okButtonViewLayout);
        okButtonView.setGravity(Gravity.CENTER);
        okButtonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiHelper.dp(18.0F));
        okButtonView.setTextColor(0xfff9f9f9);
        okButtonView.setPadding(0, 0, 0, 0);
        okButtonView.setText("立即更新");
        okButtonView.setLines(1);
        Drawable okButtonViewBackground = UiHelper.pressedDrawable("btn_update.png", "btn_update_pressed.png");
        okButtonView.setBackgroundDrawable(okButtonViewBackground);
        this.updateButton = okButtonView;
        optionLayout.addView(okButtonView);

        dialogView.contentLayout.addView(optionLayout);
        // The dialog shows the DialogLayout root, which holds the title and the contentLayout
        // filled above.
        this.dialog.setContentView(dialogView.rootView);
    }

    public Dialog getDialog() {
        return this.dialog;
    }
}
