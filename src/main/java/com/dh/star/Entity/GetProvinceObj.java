package com.dh.star.Entity;

import java.util.List;

/**
 * SOAP reply of the province and city lists: retCode "0" means the call worked, with the regions in
 * data, else retMsg tells why.
 */
public class GetProvinceObj {
    private String retCode;
    private String retMsg;
    private List<GetProvinceData> data;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public List<GetProvinceData> getData() {
        return data;
    }
}
