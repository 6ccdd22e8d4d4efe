/*
 * Wraps a list of GetOptLog entries as one object; the list stays null until setLogs stores the
 * caller's reference.
 */
package com.dh.star.Entity;

import java.util.List;

public class GetOptLogList {

    private List<GetOptLog> logs;

    @Override
    public String toString() {
        return "GetOptLogList{" +
                "logs=" + logs +
                '}';
    }

    public List<GetOptLog> getLogs() {
        return logs;
    }

    public void setLogs(List<GetOptLog> logs) {
        this.logs = logs;
    }
}
