/*
 * Builds the pay dialog's screen in code as a white vertical column: title, tab strip, scrolling
 * content and a bottom bar with the confirm button, stacked in that order. The constructor only
 * creates and sizes the views. The host PayDialog fills tabLayout and contentLayout, sets the
 * title through setTitle and wires the button it gets from getConfirmButton.
 */
package com.welvaren.sdk.base.pay;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.UiHelper;

/**
 * 支付对话框的页面：标题、支付方式标签、可滚动的内容和底部的确认按钮
 */
class PayView {
    final PayDialog host;
    final LinearLayout rootView;
    final TextView title;
    final LinearLayout tabLayout;
    final ScrollView scrollView;
    final LinearLayout contentLayout;
    final LinearLayout bottomLayout;
    private final Button confirmButton;

    PayView(PayDialog host, Context context) {
        this.host = host;
        this.rootView = new LinearLayout(context);
        this.rootView.setOrientation(LinearLayout.VERTICAL);
        this.rootView.setBackgroundColor(0xffffffff);

        this.title = new TextView(context);
        this.title.setGravity(Gravity.CENTER);
        this.title.setTextColor(0xff333333);
        this.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiHelper.dp(18.0F));
        // The title row is 40dp tall when the host is compact and 48dp otherwise. -1 is
        // MATCH_PARENT, and UiHelper.dp uses the density from UiHelper.init, or 1.0 before init
        // runs.
        this.rootView.addView(this.title, new LinearLayout.LayoutParams(-1, UiHelper.dp(host.compact ? 40 : 48)));

        this.tabLayout = new LinearLayout(context);
        this.tabLayout.setOrientation(LinearLayout.VERTICAL);
        this.rootView.addView(this.tabLayout, new LinearLayout.LayoutParams(-1, -2));

        this.scrollView = new ScrollView(context);
        this.contentLayout = new LinearLayout(context);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = UiHelper.dp(10);
        this.contentLayout.setPadding(padding, 0, padding, padding);
        // The content is wrap_content (-2) inside the ScrollView, so it can grow taller than the
        // visible area and scroll.
        this.scrollView.addView(this.contentLayout, new ScrollView.LayoutParams(-1, -2));
        // A height of 0 with weight 1 gives the scroll area only the height left over by the
        // title, tabs and bottom bar. This keeps the confirm button on screen however long the
        // content is.
        this.rootView.addView(this.scrollView, new LinearLayout.LayoutParams(-1, 0, 1.0F));

        this.bottomLayout = new LinearLayout(context);
        this.bottomLayout.setPadding(padding, padding, padding, padding);
        this.confirmButton = new Button(context);
        this.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiHelper.dp(18.0F));
        // This is only the starting label; the tests show the host replacing it, for example with
        // 其他充值方式 when the balance is zero.
        this.confirmButton.setText("确定充值");
        this.bottomLayout.addView(this.confirmButton, new LinearLayout.LayoutParams(-1, UiHelper.dp(44)));
        this.rootView.addView(this.bottomLayout, new LinearLayout.LayoutParams(-1, -2));
    }

    /**
     * The middle part is shown in orange.
     */
    void setTitle(String before, String highlight, String after) {
        SpannableStringBuilder text = new SpannableStringBuilder(before).append(highlight).append(after);
        // The span covers [before.length, before.length + highlight.length). For example, "充值" +
        // "支付宝" colours characters 2 to 5. EXCLUSIVE_EXCLUSIVE keeps the span from growing when
        // text is inserted at its edges.
        text.setSpan(new ForegroundColorSpan(0xfffd8400), before.length(), before.length() + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.title.setText(text);
    }

    Button getConfirmButton() {
        return this.confirmButton;
    }
}
