/*
 * Holds a user's services: a serviceCount string, a userID and a list of GetMyServiceDataService
 * entries, with getters, setters and a toString.
 */
package com.dh.star.Entity;

import java.util.List;

public class GetMyServiceData {
    /**
     * serviceCount is a separate string and is not derived from services, so nothing here keeps it
     * equal to services.size().
     */
    private String serviceCount;
    private String userID;
    private List<GetMyServiceDataService> services;

	@Override
	public String toString() {
		return "GetMyServiceData{" +
				"serviceCount='" + serviceCount + '\'' +
				", userID='" + userID + '\'' +
				", services=" + services +
				'}';
	}

	public String getServiceCount() {
		return serviceCount;
	}

	public void setServiceCount(String serviceCount) {
		this.serviceCount = serviceCount;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public List<GetMyServiceDataService> getServices() {
		return services;
	}

	public void setServices(List<GetMyServiceDataService> services) {
		this.services = services;
	}
}
