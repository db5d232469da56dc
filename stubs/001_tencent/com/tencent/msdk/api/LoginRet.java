/* Stand-in for the MSDK login and share SDK: a login record; token type 3 is the access token, 5 the refresh token. */
package com.tencent.msdk.api;

import java.util.Vector;

public class LoginRet extends CallbackRet {
	public String open_id = "";
	public String pf = "";
	public String pf_key = "";
	public Vector<TokenRet> token = new Vector<TokenRet>();

	public String getAccessToken() {
		for (TokenRet tr : token) {
			if (tr.type == 3) {
				return tr.value;
			}
		}
		return "";
	}

	@Override
	public String toString() {
		return super.toString() + "open_id: " + open_id + ";";
	}
}
