package com.welvaren.net;

/**
 * 网络请求失败
 */
public class WelvarenException extends Exception {
    public WelvarenException(String message, Throwable cause) {
        super(message, cause);
    }
}
