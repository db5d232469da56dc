/* Stand-in for the MSDK login and share SDK: one token of a login record. */
package com.tencent.msdk.api;

public class TokenRet {
	public int type;
	public String value;
	public long expiration;

	public TokenRet(int type, String value, long expiration) {
		this.type = type;
		this.value = value;
		this.expiration = expiration;
	}
}
