/*
 * Wraps a list of GetOptAlert records so the list can be held, passed and printed as one value; it
 * stays null until setAlerts.
 */
package com.dh.star.Entity;

import java.util.List;

public class GetOptAlertList {

    private List<GetOptAlert> alerts;

    @Override
    public String toString() {
        return "GetOptAlertList{" +
                "alerts=" + alerts +
                '}';
    }

    public List<GetOptAlert> getAlerts() {
        return alerts;
    }

    public void setAlerts(List<GetOptAlert> alerts) {
        this.alerts = alerts;
    }
}
