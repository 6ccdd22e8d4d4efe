package com.dh.star.Entity;

import com.google.gson.JsonElement;

/**
 * SOAP reply whose data differs from call to call: retCode "0" means the call worked, else retMsg
 * tells why. data is kept as a JSON tree, so getData().toString() gives the JSON text of data,
 * ready to be parsed into the class the caller expects.
 */
public class GetBaseObj {
    private String retCode;
    private String retMsg;
    private JsonElement data;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public JsonElement getData() {
        return data;
    }
}
