package com.welvaren.sdk.base.pay;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * @Description 支付标签点击监听
 */
class TabClickListener implements View.OnClickListener {
    private final CompoundButton.OnCheckedChangeListener listener;
    final PayTabBar tabBar;

    TabClickListener(PayTabBar tabBar, CompoundButton.OnCheckedChangeListener listener) {
        this.tabBar = tabBar;
        this.listener = listener;
    }

    /**
     * Runs after any check change the tap causes. On a tab that was already checked no check
     * change happens, so the caller gets only this call with checked=false; a newly chosen tab
     * gets true, then false. Every tap also hides the soft keyboard.
     */
    public void onClick(View view) {
        RadioButton button = (RadioButton) view;
        if ((this.listener != null) && (button.isChecked())) {
            this.listener.onCheckedChanged(button, false);
        }
        PayDialog.toggleSoftInput(this.tabBar.owner, this.tabBar.owner.context, this.tabBar.owner.inputView, false);
    }
}
