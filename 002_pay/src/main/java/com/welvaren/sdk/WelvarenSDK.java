package com.welvaren.sdk;

/**
 * SDK 的服务器地址，以及调用方给出的应用和玩家身份
 */
public class WelvarenSDK {
    public static String SERVER = System.getProperty("welvaren.server", "http://localhost:8080");
    private static final WelvarenSDK instance = new WelvarenSDK();
    public String appId = "";
    public String userId = "";

    public static WelvarenSDK getInstance() {
        return instance;
    }

    public void addParamsPay(RequestParams params) {
        params.put("app_id", appId);
        params.put("user_id", userId);
    }
}
