/*
 * Background task that requests the user's coin balance from /service/user/money and hands the raw
 * response to onResult on the UI thread. The constructor registers the task with PayDialog and
 * onResult deregisters it, so subclasses that override onResult must call super. A failed request
 * is reported and yields null.
 */
package com.welvaren.sdk.base.pay;

import android.os.AsyncTask;

import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.ErrorReporter;
import com.welvaren.sdk.HttpUtil;
import com.welvaren.sdk.Logger;
import com.welvaren.sdk.RequestParams;
import com.welvaren.sdk.WelvarenSDK;

/**
 * 获取手游币余额
 */
class GetBalanceTask extends AsyncTask {
    GetBalanceTask(PayDialog payDialog) {
        this.owner = payDialog;
        PayDialog.addTask(this);
    }
    /**
     * Runs on the background thread through doInBackground. Request parameters come from
     * WelvarenSDK.addParamsPay.
     */
    protected String requestBalance(String... params) {
        RequestParams param = new RequestParams();
        WelvarenSDK.getInstance().addParamsPay(param);
        String url = WelvarenSDK.SERVER + "/service/user/money";
        String result = null;
        try {
            result = HttpUtil.request(this.owner.context, url, "GET", param, null);
            // The log line records the URL, not the response.
            Logger.log("exampleSdkLog", "GetBalanceTask, ret = " + url);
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
        // The raw Object[] from execute is cast to String[], so callers must pass a String array,
        // as BalancePanel does with new String[0].
        return requestBalance((String[])params);
    }
    @Override
    protected void onPostExecute(Object obj) {
        onResult((String)obj);
    }
    final PayDialog owner;
}
