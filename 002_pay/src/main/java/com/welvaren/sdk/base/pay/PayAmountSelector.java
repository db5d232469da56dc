/*
 * Builds a grid of toggle buttons for preset payment amounts and tracks which one is checked. The
 * constructor stores the listener and calls buildButtons. That method lays the buttons out in rows
 * of five in landscape or three in portrait, made by owner.createRowLayout, and labels each with
 * its amount plus 元. Each button gets a ToggleGroupListener over one shared button array, so the
 * group acts as a single choice. rootLayout is the view to add to the page, and its tag holds the
 * button array.
 */
package com.welvaren.sdk.base.pay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.welvaren.sdk.base.ui.UiHelper;

/**
 * 金额选择面板
 */
class PayAmountSelector {
    final PayDialog owner;
    /**
     * 金额的值
     */
    String amounts[];
    /**
     * 显示金额的按钮
     */
    ToggleButton buttons[];
    /**
     * 金额按钮所在的根 Layout
     */
    LinearLayout rootLayout;
    /**
     * Called when a button is checked or unchecked
     */
    CompoundButton.OnCheckedChangeListener listener;
    /**
     * 无用
     */
    Object selectionTag;
    /**
     * 是否单选
     */
    boolean singleChoice;
    /**
     * selectedIdx is the index checked by default and is clamped to the amounts range. listener
     * is set before the buttons are built, so it also receives the default check.
     */
    PayAmountSelector(PayDialog payDialog, String amounts[], int selectedIdx, android.widget.CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.owner = payDialog;
        this.rootLayout = null;
        this.selectionTag = null;
        // With singleChoice false, ToggleGroupListener lets the user uncheck the current button
        // and leave none checked.
        this.singleChoice = false;
        this.listener = checkedChangeListener;
        this.buildButtons(amounts, selectedIdx);
    }
    /**
     * Returns the index of the first checked button, or -1 when none is checked. The index matches
     * amounts, so amounts[index] is the chosen value.
     */
    int getSelectedIndex() {
        int ret = -1;
        if (this.buttons != null) {
            for (int i = 0; i < this.buttons.length; i++)
                if (this.buttons[i].isChecked()) {
                    ret = i;
                    return ret;
                }
        }
        return ret;
    }
    void buildButtons(String[] amounts, int selectedIdx) {
        Context context = owner.context;
        this.amounts = amounts;
        // 选择金额 Layout
        LinearLayout layout = new LinearLayout(context);
        rootLayout = layout;
        layout.setPadding(0, UiHelper.dp((owner.landscape ? 6 : 2)), 0, UiHelper.dp((owner.landscape ? 6 : 2)));
        layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        layout.setOrientation(LinearLayout.VERTICAL);
        int amountsLen = amounts.length;
        // 每直行或横行按钮数
        int perRow = owner.landscape ? 5 : 3;
        LinearLayout groupLayout = owner.createRowLayout(perRow);
        // The first row gets 8 dp of vertical padding in portrait and later rows get 6 dp; both
        // use 4 dp in landscape.
        groupLayout.setPadding(UiHelper.dp(5), UiHelper.dp((owner.landscape ? 4 : 8)), UiHelper.dp(5), UiHelper.dp((owner.landscape ? 4 : 8)));
        layout.addView(groupLayout);
        // 按钮数组
        buttons = new ToggleButton[amountsLen];
        // 将按钮数组赋值
        layout.setTag(buttons);
        // 取出按钮图片
        if (owner.moneyButtonDrawable == null) owner.moneyButtonDrawable = UiHelper.loadDrawable("pay_btn_money.png");
        if (owner.moneyButtonSelectedDrawable == null) owner.moneyButtonSelectedDrawable = UiHelper.loadDrawable("pay_btn_money_selected.png");
        // 默认选中的按钮
        if (selectedIdx < 0) selectedIdx = 0;
        // For example, with 4 amounts a selectedIdx of 9 becomes 3 and -2 becomes 0. With no
        // amounts the loop below never runs, and only the empty first row is added.
        if (selectedIdx > amountsLen - 1) selectedIdx = amountsLen - 1;
        for (int i = 0; i < amountsLen; i++) {
            // 一行或一列最多n个按钮
            if (i > 0 && i % perRow == 0) {
                // 创建新的一排
                groupLayout = owner.createRowLayout(perRow);
                groupLayout.setPadding(UiHelper.dp(5), UiHelper.dp((owner.landscape ? 4 : 6)), UiHelper.dp(5), UiHelper.dp(owner.landscape ? 4 : 6));
                layout.addView(groupLayout);
            }
            // 当前排中按钮所在的格子
            LinearLayout currentGroupLayout = (LinearLayout)groupLayout.getChildAt(i % perRow);
            // 单个按钮的 Layer 参数
            LinearLayout.LayoutParams layerParam = (LinearLayout.LayoutParams)currentGroupLayout.getLayoutParams();
            layerParam.topMargin = 0;
            layerParam.bottomMargin = 0;
            // 按钮 Layer 的边距
            currentGroupLayout.setPadding(UiHelper.dp(2), 0, UiHelper.dp(2), 0);
            // 按钮
            ToggleButton button = new ToggleButton(context);
            Drawable drawable = UiHelper.checkedDrawable(owner.moneyButtonDrawable, owner.moneyButtonSelectedDrawable);
            LinearLayout.LayoutParams buttonParam = UiHelper.linearParams(drawable, owner.landscape ? 32 : 32);
            // A width of -1 (MATCH_PARENT) makes the button fill its cell.
            buttonParam.width = -1;
            button.setLayoutParams(buttonParam);
            button.setBackgroundDrawable(drawable);
            button.setPadding(0, 0, 0, 0);
            String value = amounts[i] + "元";
            // The on and off labels are the same, so the text does not change when the button
            // toggles.
            button.setTextOn(value);
            button.setTextOff(value);
            button.setText(value);
            button.setTextColor(UiHelper.checkedColors(0xff7a7879, 0xfff7f7f7));
            button.getPaint().setFakeBoldText(true);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiHelper.dp(15));
            button.setChecked(false);
            button.setTag(Integer.valueOf(i));
            buttons[i] = button;
            // Each button has its own listener, but all share one buttons array. Unchecking the
            // others therefore reaches the whole group, including buttons added later in this
            // loop.
            button.setOnCheckedChangeListener(new ToggleGroupListener(this, buttons));
            // 是否选中这个按钮
            if (i == selectedIdx) {
                button.setChecked(true);
            }
            currentGroupLayout.addView(button);
        }
    }
}
