/*
 * Holds a login reply: an int retCode, a retMsg string, an ex_info of type SupportIDState and an
 * info of type GetUserInfo, each with a plain getter and setter.
 */
package com.dh.star.Entity;

public class GetLogin {
    /**
     * retCode is an int, so a code that was never set reads as 0.
     */
    private int retCode;

    private SupportIDState ex_info;

    private GetUserInfo info;

    private String retMsg;

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public SupportIDState getEx_info() {
        return ex_info;
    }

    public void setEx_info(SupportIDState ex_info) {
        this.ex_info = ex_info;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
    public GetUserInfo getInfo() {
        return info;
    }
    public void setInfo(GetUserInfo info) {
        this.info = info;
    }
   
}
