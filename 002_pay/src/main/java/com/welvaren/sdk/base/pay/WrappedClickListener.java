/*
 * Forwards each click to the wrapped listener and ignores the click when no listener was given, so
 * callers may pass null.
 */
package com.welvaren.sdk.base.pay;

import android.view.View;

/**
 * @Description 方法包裹
 */
class WrappedClickListener implements View.OnClickListener {
    final PayDialog owner;
    private final View.OnClickListener listener;

    WrappedClickListener(PayDialog owner, View.OnClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public void onClick(View view) {
        if (this.listener != null) {
            this.listener.onClick(view);
        }
    }
}
