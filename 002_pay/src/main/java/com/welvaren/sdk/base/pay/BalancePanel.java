/*
 * Builds the coin-exchange page inside the owner dialog's payView and loads the user's coin
 * balance. buildLayout clears contentLayout and adds a grey box with the balance label and value,
 * a rate tip, either an editable amount input or the fixed amount view, and a hidden
 * insufficient-balance section. It then wires the confirm button and starts fetchBalance.
 * fetchBalance disables the confirm button and sets loading until a BalanceResultTask fills in
 * balance and re-enables the button. buildLayout must run first, because fetchBalance uses
 * confirmButton and balanceValue.
 */
package com.welvaren.sdk.base.pay;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.UiHelper;

/**
 * 余额信息面板
 */
class BalancePanel {
    final PayDialog owner;
    /**
     * Stays -1 until the first fetch finishes; BalanceResultTask then sets the parsed value, or 0
     * when the response is not a number.
     */
    int balance;
    TextView balanceValue;
    LinearLayout amountLayout;
    /**
     * Hidden until a zero balance is reported; it holds the insufficient-balance tip.
     */
    LinearLayout otherPayLayout;
    EditText amountInput;
    /**
     * True while a balance fetch is in flight, so BalanceRetryListener does not start a second
     * one.
     */
    boolean loading;
    Button confirmButton;
    TextView insufficientTip;
    TextView balanceLabel;
    BalancePanel(PayDialog payDialog) {
        this.owner = payDialog;
        this.balance = -1;
        this.loading = false;
    }
    void fetchBalance() {
        this.confirmButton.setEnabled(false);
        this.confirmButton.setText("正在获取余额...");
        this.balanceValue.setText("获取中...");
        this.loading = true;
        // No parameters are passed; the task's constructor registers it with PayDialog, and its
        // onResult removes it again.
        new BalanceResultTask(this, owner).execute(new String[0]);
    }
    void buildLayout(Context context, View.OnClickListener clickListener) {
        owner.payView.setTitle("您正在使用", "手游币兑换", "进行充值");
        owner.payView.contentLayout.removeAllViews();
        owner.payView.scrollView.setOnClickListener(owner.blankClickListener);
        // 余额显示和输入 Layout
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -2);
        param.topMargin = UiHelper.dp(owner.landscape ? 13 : 13);
        param.bottomMargin = UiHelper.dp(0);
        layout.setLayoutParams(param);
        layout.setOrientation(LinearLayout.VERTICAL);
        int p = UiHelper.dp(10);
        layout.setPadding(p, p, p, p);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xfff4f5f7);
        if (owner.landscape) {
            float r = UiHelper.dp(5);
            // Radii come in pairs in top-left, top-right, bottom-right, bottom-left order, so in
            // landscape only the two top corners are rounded by 5 dp.
            bg.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        }
        layout.setBackgroundDrawable(bg);
        layout.setOnClickListener(owner.blankClickListener);
        owner.payView.contentLayout.addView(layout);
        owner.payView.bottomLayout.setVisibility(View.VISIBLE);
        owner.payView.scrollView.setBackgroundColor(0xfff4f5f7);
        // 余额显示 Layout
        LinearLayout balanceLayout = new LinearLayout(context);
        balanceLayout.setOrientation(LinearLayout.HORIZONTAL);
        balanceLayout.setGravity(Gravity.CENTER_VERTICAL);
        balanceLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        layout.addView(balanceLayout);
        // 余额显示标签
        balanceLabel = new TextView(context);
        this.balanceLabel.setTextColor(UiHelper.pressedColors(0xff7a7879, 0xff333333));
        this.balanceLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiHelper.dp(18));
        this.balanceLabel.setText("Example手游币余额：");
        balanceLayout.addView(this.balanceLabel);
        // 余额显示内容
        this.balanceValue = new TextView(context);
        this.balanceValue.setTextColor(0xfffd8400);
        this.balanceValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiHelper.dp(24));
        this.balanceValue.getPaint().setFakeBoldText(true);
        this.balanceValue.setText("获取中...");
        this.balanceValue.setTextColor(UiHelper.pressedColors(0xfffd8400, 0xffac5b03));
        balanceLayout.addView(this.balanceValue);
        // 余额显示提示
        TextView tipText = new TextView(context);
        tipText.setTextColor(0xffb4b4b4);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiHelper.dp(16));
        tipText.setText("(1 手游币 = 1 元RMB)");
        layout.addView(tipText);
        // 充值金额输入 Layout
        LinearLayout amountLayout = new LinearLayout(context);
        amountLayout.setOrientation(LinearLayout.HORIZONTAL);
        amountLayout.setGravity(Gravity.CENTER_VERTICAL);
        amountLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        layout.addView(amountLayout);
        // 充值金额输入框
        this.amountInput = new EditText(context);
        // The field this.amountLayout holds this input row, not the local row of the same name
        // created above, which stays empty. BalanceResultTask hides this field's row when the
        // balance is 0.
        this.amountLayout = owner.createInputLayout(context, "", this.amountInput, "", null);
        this.amountLayout.setPadding(0, UiHelper.dp(10), 0, UiHelper.dp(10));
        this.amountInput.setHint("请输入要兑换的金额");
        // In fixed-amount mode the input row is built but never added; a view built from
        // owner.fixedAmount is shown instead.
        if (!owner.fixedAmountMode) {
            layout.addView(this.amountLayout);
        } else {
            layout.addView(owner.createFixedAmountView(context, "" + owner.fixedAmount));
        }
        // 其它充值方式 Layout
        this.otherPayLayout = new LinearLayout(context);
        this.otherPayLayout.setOrientation(LinearLayout.VERTICAL);
        this.otherPayLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams otherParam = new LinearLayout.LayoutParams(-1, -2);
        otherParam.topMargin = UiHelper.dp(owner.landscape ? 0 : 10);
        this.otherPayLayout.setLayoutParams(otherParam);
        // BalanceResultTask shows this only when the balance is 0, and changes its top margin to
        // 10 dp then.
        this.otherPayLayout.setVisibility(View.GONE);
        layout.addView(this.otherPayLayout);
        // 余额不足提示
        this.insufficientTip = new TextView(context);
        LinearLayout.LayoutParams tipParam = new LinearLayout.LayoutParams(-1, -2);
        this.insufficientTip.setLayoutParams(tipParam);
        this.insufficientTip.setGravity(Gravity.CENTER);
        this.insufficientTip.setTextColor(0xff797979);
        this.insufficientTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiHelper.dp(19));
        this.insufficientTip.getPaint().setFakeBoldText(true);
        this.insufficientTip.setText(owner.landscape ? "手游币余额不足，无法完成本次充值！" : "手游币余额不足，无法充值！");
        this.otherPayLayout.addView(this.insufficientTip);
        // In portrait an 80 dp blank view pads the bottom and passes taps to blankClickListener,
        // like the other blank areas.
        if (!owner.landscape) {
            // 底部空白
            View blank = new View(context);
            blank.setLayoutParams(new LinearLayout.LayoutParams(-1, UiHelper.dp(80)));
            blank.setOnClickListener(owner.blankClickListener);
            layout.addView(blank);
        }
        // 确认支付按钮
        this.confirmButton = owner.payView.getConfirmButton();
        // clickListener handles a normal confirm; BalanceResultTask replaces it with
        // OtherPayClickListener when the balance is 0.
        this.confirmButton.setOnClickListener(clickListener);
        this.balanceValue.setOnClickListener(new BalanceRetryListener(this));
        // Runs last, so every view the result task touches already exists.
        this.fetchBalance();
    }
}
