/*
 * Holds one alert record as seven strings (opid, optime, devicetype, info, dailnum, duration and
 * isdialok), with a getter and setter for each and a toString that prints them in that order.
 */
package com.dh.star.Entity;

public class GetOptAlertData {
    private String opid;
    private String optime;
    private String devicetype;
    private String info;
    private String dailnum;
    private String duration;
    /**
     * isdialok and duration are strings rather than a boolean and a number, so the caller has to
     * parse them, and setting them runs no check.
     */
    private String isdialok;

	/**
	 * A null field prints as the text null inside quotes, such as dailnum='null'.
	 */
	@Override
	public String toString() {
		return "GetOptAlertData{" +
				"opid='" + opid + '\'' +
				", optime='" + optime + '\'' +
				", devicetype='" + devicetype + '\'' +
				", info='" + info + '\'' +
				", dailnum='" + dailnum + '\'' +
				", duration='" + duration + '\'' +
				", isdialok='" + isdialok + '\'' +
				'}';
	}

	public String getOpid() {
		return opid;
	}

	public void setOpid(String opid) {
		this.opid = opid;
	}

	public String getOptime() {
		return optime;
	}

	public void setOptime(String optime) {
		this.optime = optime;
	}

	public String getDevicetype() {
		return devicetype;
	}

	public void setDevicetype(String devicetype) {
		this.devicetype = devicetype;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getDailnum() {
		return dailnum;
	}

	public void setDailnum(String dailnum) {
		this.dailnum = dailnum;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getIsdialok() {
		return isdialok;
	}

	public void setIsdialok(String isdialok) {
		this.isdialok = isdialok;
	}
}
