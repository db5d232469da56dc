/*
 * Background task that creates a payment order and hands the server's raw response to onResult on
 * the UI thread. requestOrder sends pay_money, pay_type and sub_type from the first three execute
 * arguments, plus the dialog's callbackInfo and the common pay parameters, to /service/pay/order.
 * The constructor registers the task with PayDialog and onResult removes it, so subclasses that
 * override onResult must call super.
 */
package com.welvaren.sdk.base.pay;

import android.os.AsyncTask;

import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.ErrorReporter;
import com.welvaren.sdk.HttpUtil;
import com.welvaren.sdk.Logger;
import com.welvaren.sdk.RequestParams;
import com.welvaren.sdk.WelvarenSDK;

public class GetOrderTask extends AsyncTask {
    GetOrderTask(PayDialog payDialog) {
        this.owner = payDialog;
        PayDialog.addTask(this);
    }
    protected String requestOrder(String... params) {
        RequestParams param = new RequestParams();
        WelvarenSDK.getInstance().addParamsPay(param);
        // At least three strings are needed; fewer throws ArrayIndexOutOfBoundsException on the
        // background thread.
        param.put("pay_money", params[0]);
        param.put("pay_type", params[1]);
        param.put("sub_type", params[2]);
        param.put("callback_info", this.owner.callbackInfo);
        String url = WelvarenSDK.SERVER + "/service/pay/order";
        String result = null;
        try {
            result = HttpUtil.request(this.owner.context, url, "GET", param, null);
            Logger.log("exampleSdkLog", "GetOrderTask, ret = " + url);
        } catch (WelvarenException e) {
            e.printStackTrace();
            ErrorReporter.report(e);
        }
        return result;
    }
    protected void onResult(String result) {
        PayDialog.removeTask(this);
    }
    @Override
    protected Object doInBackground(Object[] params) {
        return requestOrder((String[])params);
    }
    @Override
    protected void onPostExecute(Object obj) {
        onResult((String)obj);
    }
    final PayDialog owner;
}
