/* Stand-in for the MSDK login and share SDK: the account a platform app woke the game with. */
package com.tencent.msdk.api;

public class WakeupRet extends CallbackRet {
	public String open_id = "";
}
