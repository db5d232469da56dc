package com.tencent.dragonwarriorintl.wxapi;

/**
 * Empty subclass that exposes com.tencent.msdk.weixin.WXEntryActivity under this app's wxapi
 * package and inherits all of its behavior.
 */
public class WXEntryActivity extends com.tencent.msdk.weixin.WXEntryActivity {
}
