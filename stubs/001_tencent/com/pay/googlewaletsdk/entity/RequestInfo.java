/* Stand-in for the Google wallet pay SDK: one purchase request. */
package com.pay.googlewaletsdk.entity;

public class RequestInfo {
	public enum productType {
		Consumable, NonConsumable
	}

	public enum changkeyType {
		Nonmal, Secure
	}

	public enum keytype {
		BaseKey, SecretKey
	}

	public static productType productType;
	public changkeyType changeKey;
	public keytype keyType;
	public String openid;
	public String openkey;
	public String session_id;
	public String session_type;
	public String payItem;
	public String productID;
	public String pf;
	public String pfkey;
	public boolean isDepostGameCoin;
	public int quantity;
	public String zoneid;
	public String varItem;
	public String appid;
	public String billno;
	private String key;

	public void setKey(String key) {
		this.key = key;
	}
}
