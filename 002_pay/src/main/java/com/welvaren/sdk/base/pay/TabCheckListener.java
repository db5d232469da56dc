package com.welvaren.sdk.base.pay;

import android.view.View;
import android.widget.CompoundButton;

/**
 * @Description 支付标签选中监听
 */
class TabCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final CompoundButton.OnCheckedChangeListener listener;
    final PayTabBar tabBar;

    TabCheckListener(PayTabBar tabBar, CompoundButton.OnCheckedChangeListener listener) {
        this.tabBar = tabBar;
        this.listener = listener;
    }

    /**
     * Shows the arrow only while its tab is checked. The caller hears only checked=true, so the
     * uncheck of the previous tab is not passed on. Expects the Object[] tag set by PayTabBar.
     */
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        View view = (View) ((Object[]) button.getTag())[1];
        view.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        if ((this.listener != null) && (checked))
            this.listener.onCheckedChanged(button, checked);
    }
}
