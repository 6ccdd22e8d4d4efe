package com.dh.star.Entity;

import java.util.List;

/**
 * SOAP reply of the hospital list of a city: retCode "0" means the call worked, with the hospitals
 * in data.
 */
public class GetHosptial {
    private String retCode;
    private List<GetHospitalData> data;

    public String getRetCode() {
        return retCode;
    }

    public List<GetHospitalData> getData() {
        return data;
    }
}
