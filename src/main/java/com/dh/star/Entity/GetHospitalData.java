/*
 * Holds one hospital string with a getter, a setter and a toString that quotes it.
 */
package com.dh.star.Entity;

public class GetHospitalData {
    private String hospital;

	@Override
	public String toString() {
		return "GetHospitalData{" +
				"hospital='" + hospital + '\'' +
				'}';
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}
}
