package com.welvaren.sdk.base.pay;

import android.app.Activity;

import com.welvaren.sdk.WelvarenSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** README's example: opens the pay dialog against the running pay server and prints the pay page. */
@RunWith(RobolectricTestRunner.class)
public class PayExample {
    @Test
    public void pay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WelvarenSDK.getInstance().appId = "demo";
        WelvarenSDK.getInstance().userId = "player1";
        PayDialog dialog = PayHarness.open(activity, 0);
        PayHarness.choose(dialog, "支付宝");
        dialog.payView.getConfirmButton().performClick();
        System.out.println("pay page: " + PayHarness.payPage());
    }
}
