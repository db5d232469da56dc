/* Stand-in for the MSDK login and share SDK: the game's app ids and keys. */
package com.tencent.msdk.api;

import com.facebook.UiLifecycleHelper;

public class MsdkBaseInfo {
	public String qqAppId;
	public String qqAppKey;
	public String wxAppId;
	public String wxAppKey;
	public String offerId;
	public String fbAppId;
	public String fbAppKey;
	public UiLifecycleHelper uiHelper;
}
