package com.dh.star.Entity;

import java.util.List;

/**
 * SOAP reply of getServicelog: retCode "0" means the call worked, with the service records in logs.
 */
public class GetServiceRecord {
    private String retCode;
    private List<GetServiceRecordLogs> logs;

    public String getRetCode() {
        return retCode;
    }

    public List<GetServiceRecordLogs> getLogs() {
        return logs;
    }
}
