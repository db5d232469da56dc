/* Stand-in for the MSDK login and share SDK: where a WeChat message goes. */
package com.tencent.msdk.api;

public enum eWechatScene {
	WechatScene_Session, WechatScene_Timeline
}
