/*
 * Base result record for SDK callbacks, holding a platform code, a numeric flag and a description
 * string. All three fields are public and mutable, and toString joins them as semicolon-terminated
 * name/value pairs.
 */
package com.tencent.msdk.api;

public abstract class CallbackRet {

    public int    	flag     = 0;
    public String 	desc     = "";  // 错误描述信息
    public int 		platform = 0;

    public CallbackRet() {
    }

    public CallbackRet(int platform, int flag, String desc) {
        this.platform = platform;
        this.flag = flag;
        this.desc = desc;
    }

    @Override
    public String toString() {
        String retStr = "flag: " + flag + ";";
        retStr += "desc: " + desc + ";";
        retStr += "platform: " + platform + ";";
        return retStr;
    }

}
