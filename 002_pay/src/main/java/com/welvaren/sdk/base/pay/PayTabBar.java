/*
 * Builds the pay dialog's horizontal tab strip from a list of titles. A FrameLayout with the tab
 * background holds a RadioGroup of tab buttons and, along its bottom, a row of arrow indicators.
 * Each non-blank title gets one arrow and one button. The button's tag pairs the title's index
 * with its arrow, so TabCheckListener can show the arrow of the checked tab. The background and
 * arrow drawables are cached on PayDialog and reused by later builds. The caller's listener is
 * never set on a button directly; TabCheckListener and TabClickListener wrap it.
 */
package com.welvaren.sdk.base.pay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welvaren.sdk.base.ui.UiHelper;

import java.util.ArrayList;

/**
 * @Description 支付选项卡构造
 */
class PayTabBar {
    final PayDialog owner;
    FrameLayout rootLayout = null;
    /**
     * The list passed to build; null or blank titles in it produce no tab.
     */
    ArrayList items = null;

    PayTabBar(PayDialog owner, ArrayList views, int selected, CompoundButton.OnCheckedChangeListener listener) {
        this.owner = owner;
        build(views, selected, listener);
    }

    void build(ArrayList views, int selected, CompoundButton.OnCheckedChangeListener listener) {
        Context context = this.owner.context;

        this.items = views;

        FrameLayout layout = new FrameLayout(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the height is then fixed at 33 dp in
        // compact mode and 40 dp otherwise.
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(-1, -2);
        int frameHeight = this.owner.compact ? 33 : 40;
        para.height = UiHelper.dp(frameHeight);
        layout.setLayoutParams(para);
        if (this.owner.tabBackground == null)
            this.owner.tabBackground = UiHelper.loadDrawable("pay_tab_bg.png");
        layout.setBackgroundDrawable(this.owner.tabBackground);
        this.rootLayout = layout;

        RadioGroup group = new RadioGroup(context);
        group.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams tabLayout = new FrameLayout.LayoutParams(-1, -2);
        tabLayout.gravity = Gravity.CENTER;
        group.setLayoutParams(tabLayout);
        layout.addView(group);

        LinearLayout indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams indicatorLayout = new FrameLayout.LayoutParams(-1, -2);
        indicatorLayout.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicator.setLayoutParams(indicatorLayout);
        layout.addView(indicator);

        if (this.owner.tabArrow == null) {
            this.owner.tabArrow = UiHelper.loadDrawable("pay_arrow_up.png");
        }

        for (int i = 0; i < views.size(); i++) {
            // Skipped titles keep their index, so a tab's tag index is its position in views, not
            // in the group: with a blank entry at index 1, the next button is tagged 2.
            if ((views.get(i) != null) && (((String) views.get(i)).trim().length() != 0)) {
                ImageView arrow = new ImageView(context);
                LinearLayout.LayoutParams indicatorLayouts = new LinearLayout.LayoutParams(-1, -2);
                // Equal weights split the indicator row evenly among the arrows, one per tab.
                indicatorLayouts.weight = 1.0F;
                int arrowHeight = this.owner.compact ? 7 : 7;
                indicatorLayouts.height = UiHelper.dp(arrowHeight);
                indicatorLayouts.gravity = Gravity.CENTER;
                arrow.setLayoutParams(indicatorLayouts);
                arrow.setScaleType(ImageView.ScaleType.FIT_CENTER);
                arrow.setPadding(0, 0, 0, 0);
                arrow.setImageDrawable(this.owner.tabArrow);
                arrow.setVisibility(View.INVISIBLE);
                indicator.addView(arrow);

                RadioButton button = new RadioButton(context);
                RadioGroup.LayoutParams buttonLayout = new RadioGroup.LayoutParams(-1, -1);
                buttonLayout.weight = 1.0F;
                buttonLayout.gravity = Gravity.CENTER;
                button.setLayoutParams(buttonLayout);

                button.setText((CharSequence) views.get(i));
                button.setGravity(Gravity.CENTER);
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiHelper.dp(17.0F));

                button.setPadding(0, 0, 0, UiHelper.dp(0.0F));
                button.getPaint().setFakeBoldText(true);
                button.setTextColor(UiHelper.checkedColors(0xffb36f04, 0xfff3f5f6));
                button.setBackgroundDrawable(null);
                // A transparent button drawable hides the radio circle, so only the text shows.
                button.setButtonDrawable(android.R.color.transparent);
                button.setCompoundDrawables(null, null, null, null);
                button.setPadding(0, 0, 0, 0);

                Object[] objs = new Object[2];
                objs[0] = Integer.valueOf(i);
                objs[1] = arrow;
                button.setTag(objs);
                // The listeners are attached before the selected tab is checked below, so that
                // check shows its arrow and reaches the caller's listener during build.
                button.setChecked(false);
                button.setOnCheckedChangeListener(new TabCheckListener(this, listener));
                button.setOnClickListener(new TabClickListener(this, listener));

                group.addView(button);

                if (i == selected) {
                    button.setChecked(true);
                }

                // Dividers are placed by index: every tab whose index is below the last index of
                // views is followed by one.
                if (i < views.size() - 1) {
                    View decorateLineView = new View(context);
                    Drawable drawable = UiHelper.loadDrawable("pay_tab_div.png");
                    // The divider's size comes from its drawable and a value of 25 in compact mode
                    // or 32 otherwise.
                    LinearLayout.LayoutParams decorateLineLayout = UiHelper.linearParams(drawable, this.owner.compact ? 25 : 32);
                    decorateLineLayout.gravity = Gravity.CENTER;
                    decorateLineView.setLayoutParams(decorateLineLayout);
                    decorateLineView.setBackgroundDrawable(drawable);
                    group.addView(decorateLineView);
                }
            }
        }
    }
}
