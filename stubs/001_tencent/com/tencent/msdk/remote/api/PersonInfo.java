/* Stand-in for the MSDK login and share SDK: one friend. */
package com.tencent.msdk.remote.api;

public class PersonInfo {
	public String nickName = "";
	public String openId = "";
	public String gender = "";
	public String pictureSmall = "";
	public String pictureMiddle = "";
	public String pictureLarge = "";
	public String province = "";
	public String city = "";
}
