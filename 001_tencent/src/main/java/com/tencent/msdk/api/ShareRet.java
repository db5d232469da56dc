package com.tencent.msdk.api;

/**
 * Share callback result that adds extension info and a type code. toString appends only extInfo to
 * the base fields.
 */
public class ShareRet extends CallbackRet 
{

    public String extInfo = "";     // 扩展内容
    public int type = 0;

    @Override
    public String toString() {
        String retStr = super.toString();
        retStr += "; extInfo: " + extInfo;
        return retStr;
    }
}
