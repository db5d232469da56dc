/*
 * Background task that fetches the payment type list from /service/pay/type using the common pay
 * parameters; it needs only a Context, not a dialog. It registers itself with PayDialog on
 * construction and deregisters in onResult. onResult runs on the UI thread with the raw response,
 * or with null if HttpUtil threw WelvarenException.
 */
package com.welvaren.sdk.base.pay;

import android.content.Context;
import android.os.AsyncTask;

import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.ErrorReporter;
import com.welvaren.sdk.HttpUtil;
import com.welvaren.sdk.Logger;
import com.welvaren.sdk.RequestParams;
import com.welvaren.sdk.WelvarenSDK;

/**
 * 获取支付方式列表
 */
class PayTypeTask extends AsyncTask {
    PayTypeTask(Context context) {
        this.context = context;
        PayDialog.addTask(this);
    }
    protected String requestPayTypes(String... params) {
        RequestParams param = new RequestParams();
        WelvarenSDK.getInstance().addParamsPay(param);
        String url = WelvarenSDK.SERVER + "/service/pay/type";
        String result = null;
        try {
            result = HttpUtil.request(this.context, url, "GET", param, null);
            // Unlike the balance and order tasks, this log includes the response body.
            Logger.log("exampleSdkLog", "url = " + url + "\nret = " + result);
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
        return requestPayTypes((String[])params);
    }
    @Override
    protected void onPostExecute(Object obj) {
        onResult((String)obj);
    }
    Context context;
}
