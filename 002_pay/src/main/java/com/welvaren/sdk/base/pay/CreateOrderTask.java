package com.welvaren.sdk.base.pay;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

/**
 * 生成订单后开始支付
 */
class CreateOrderTask extends GetOrderTask {
    final PayConfirmClickListener listener;
    private final View button;

    CreateOrderTask(PayConfirmClickListener listener, PayDialog owner, View button) {
        super(owner);
        this.listener = listener;
        this.button = button;
    }

    /**
     * result is the server's order as JSON, or null after a failed request.
     */
    @Override
    protected void onResult(String result) {
        super.onResult(result);
        Button confirm = (Button) this.button;
        confirm.setEnabled(true);
        confirm.setText("确定充值");
        if (result == null) {
            Toast.makeText(this.owner.context, "生成订单失败，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        this.owner.startPay(result);
    }
}
