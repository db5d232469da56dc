package com.welvaren.sdk;

import java.util.LinkedHashMap;

/**
 * 请求参数，按加入的顺序发送
 */
public class RequestParams extends LinkedHashMap<String, String> {
}
