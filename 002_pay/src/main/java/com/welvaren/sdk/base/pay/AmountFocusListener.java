/*
 * Focus listener for an amount input box that sits beside preset amount toggle buttons. When the
 * box gains focus, it is recorded as the dialog's focusedInput, any checked button is unchecked
 * and the text turns dark. When it loses focus, focusedInput is cleared, the dialog checks the
 * typed amount and the text turns grey.
 */
package com.welvaren.sdk.base.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

/**
 * 金额选择面板
 */
class AmountFocusListener implements View.OnFocusChangeListener {
    ToggleButton[] buttons;
    final PayDialog owner;
    AmountFocusListener(PayDialog payDialog, ToggleButton[] buttons) {
        this.owner = payDialog;
        this.buttons = buttons;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText editText = (EditText)v;
        if (hasFocus) {
            // 输入框获得焦点 取消选中的按钮
            owner.focusedInput = editText;
            // With a null buttons array the text colour is left unchanged on both focus changes.
            if (buttons != null) {
                for (int i = 0; i < buttons.length; i++)
                    if (buttons[i] != null && buttons[i].isChecked())
                        buttons[i].setChecked(false);
                editText.setTextColor(0xff333333);
            }
        } else {
            owner.focusedInput = null;
            // 输入框失去焦点
            owner.checkAmountInput(this.owner.context, editText, false);
            // 如果显示默认金额按钮
            if (buttons != null)
                editText.setTextColor(0xffaaaaaa);
        }
    }
}
