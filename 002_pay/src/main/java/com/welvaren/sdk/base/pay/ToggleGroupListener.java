/*
 * Keeps a group of toggle buttons acting as one choice and passes changes on to the selector's
 * listener. Checking a button unchecks every other checked one and then notifies the listener.
 * With singleChoice set, unchecking the last checked button checks it again. Without singleChoice,
 * an uncheck is passed on only when every slot holds a button and none is checked.
 */
package com.welvaren.sdk.base.pay;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

/**
 * 金额选择面板
 */
class ToggleGroupListener implements CompoundButton.OnCheckedChangeListener {
    private final ToggleButton[] buttons;
    final PayAmountSelector group;
    ToggleGroupListener(PayAmountSelector selector, ToggleButton[] buttons) {
        this.group = selector;
        this.buttons = buttons;
    }
    @Override
    public void onCheckedChanged(CompoundButton toggleButton, boolean checked) {
        boolean flag = true;
        if (group.singleChoice && !checked) {
            int i = 0;
            do {
                if (i >= buttons.length) {
                    break;
                }
                if (buttons[i] != null && toggleButton != buttons[i] && buttons[i].isChecked()) {
                    flag = false;
                    break;
                }
                i++;
            } while (true);
            // For example, tapping the only checked button finds no other checked, so it is
            // checked again. That re-enters this method with checked true and notifies the
            // listener again.
            if (flag) {
                toggleButton.setChecked(true);
            }
        } else {
            if (checked) {
                for (int j = 0; j < buttons.length; j++) {
                    if (buttons[j] != null && toggleButton != buttons[j] && buttons[j].isChecked()) {
                        // Each setChecked(false) re-enters this listener for that button with
                        // checked false. Because the newly checked button is still on, that nested
                        // call passes nothing on and re-checks nothing.
                        buttons[j].setChecked(false);
                    }
                }

                if (group.listener != null) {
                    group.listener.onCheckedChanged(toggleButton, checked);
                    return;
                }
            } else {

                int k = 0;
                do {
                    if (k >= buttons.length) {
                        break;
                    }
                    if (buttons[k] == null || buttons[k].isChecked()) {
                        flag = false;
                        break;
                    }
                    k++;
                } while (true);
                if (flag && group.listener != null){
                    group.listener.onCheckedChanged(toggleButton, checked);
                }
            }
        }
    }
}
