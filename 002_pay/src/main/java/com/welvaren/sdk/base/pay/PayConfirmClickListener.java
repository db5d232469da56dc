/*
 * Turns a press on a pay button into an order amount and starts payment. The amount comes from
 * PayDialog's fixed amount, the checked preset option, or the typed field, in that order. A typed
 * amount that is blank, can't be parsed or is below 1 is rejected with a toast and the field is
 * refocused. The button's tag holds the charge type: type "52" creates an order through
 * CreateOrderTask when the remote is available, and any other type builds parameters and calls
 * startPay.
 */
package com.welvaren.sdk.base.pay;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welvaren.sdk.ErrorReporter;

/**
 * @Description 充值确认监听点击
 */
class PayConfirmClickListener implements View.OnClickListener {
    final PayDialog owner;
    private final EditText amountInput;
    private final PayAmountSelector adapter;
    private final String[] options;

    PayConfirmClickListener(PayDialog owner, PayAmountSelector adapter, EditText input, String[] options) {

        this.owner = owner;
        this.amountInput = input;
        this.options = options;
        this.adapter = adapter;
    }

    public void onClick(View view) {
        PayDialog.toggleSoftInput(this.owner, this.owner.context, this.owner.inputView, false);
        String orderAmountText;
        if (this.owner.fixedAmountMode) {
            orderAmountText = "" + this.owner.fixedAmount;
        } else {
            // A negative index means no preset option is checked, so the typed amount is used.
            int selectedIndex = this.adapter.getSelectedIndex();
            if (selectedIndex < 0) {
                orderAmountText = "" + this.amountInput.getText().toString();
                if (orderAmountText.trim().length() == 0) {
                    Toast.makeText(this.owner.context, "请输入充值金额", Toast.LENGTH_SHORT).show();
                    this.amountInput.requestFocus();
                    return;
                }
                float amountNum;
                try {
                    amountNum = Float.valueOf(orderAmountText);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ErrorReporter.report(e);
                    Toast.makeText(this.owner.context, "输入充值金额有误", Toast.LENGTH_SHORT).show();
                    this.amountInput.requestFocus();
                    return;
                }
                if (amountNum < 1.0F) {
                    Toast.makeText(this.owner.context, "充值金额不能小于 1", Toast.LENGTH_SHORT).show();
                    this.amountInput.requestFocus();
                    return;
                }
            } else {
                orderAmountText = this.options[selectedIndex];
            }
        }
        // This second parse also covers the fixed and preset paths, which skip the checks above; a
        // preset "0.5" becomes 1.0 and "12000" becomes 9999.0.
        float amount;
        try {
            amount = Float.valueOf(orderAmountText);
            if (amount < 1.0F)
                amount = 1.0F;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ErrorReporter.report(e);
            Toast.makeText(this.owner.context, "充值金额有误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (amount > 9999.0F) {
            amount = 9999.0F;
        }
        // The float is turned into decimal text, so 50 is sent as "50.0".
        String clampedAmountText = "" + amount;
        String chargeType = (String) view.getTag();
        if ("52".equalsIgnoreCase(chargeType)) {
            if (this.owner.remote.isAvailable()) {
                Button button = (Button) view;
                // The disabled button can't start a second order task while this one runs; when
                // the remote is unavailable, the press does nothing.
                button.setEnabled(false);
                button.setText("正在生成订单...");
                new CreateOrderTask(this, this.owner, view).execute(new String[]{clampedAmountText, chargeType, ""});
            }
        } else {
            String jsonStr = PayDialog.buildPayParams(this.owner, clampedAmountText, chargeType, "");
            this.owner.startPay(jsonStr);
        }
    }
}
