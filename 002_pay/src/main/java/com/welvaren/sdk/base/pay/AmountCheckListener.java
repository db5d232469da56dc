/*
 * Reacts to an amount option changing state: checking one clears the custom amount field and
 * passes PayDialog the pay type from the field's tag and the option index from the button's tag,
 * while unchecking gives focus back to the field.
 */
package com.welvaren.sdk.base.pay;

import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * @Description 金额选项选中监听
 */
class AmountCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PayDialog owner;
    private final EditText input;

    AmountCheckListener(PayDialog owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            this.input.clearFocus();
            this.input.setText("");
            String payType = (String) this.input.getTag();
            Integer index = (Integer) button.getTag();
            PayDialog.onAmountOptionSelected(this.owner, payType, index);
        } else {
            this.input.requestFocus();
        }
    }
}
