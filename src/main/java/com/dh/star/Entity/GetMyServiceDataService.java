/*
 * Holds one service entry as strings: serverID, cardNum, ymServerType, validDuration,
 * validStarttime, validEndtime, usage, used and state, each with a getter and a setter.
 */
package com.dh.star.Entity;

public class GetMyServiceDataService {
    private String serverID;
    private String cardNum;
    private String ymServerType;
    /**
     * The validity fields are plain strings and no parsing, range or order check runs on them. For
     * instance, a validEndtime earlier than validStarttime is stored unchanged.
     */
    private String validDuration;
    private String validStarttime;
    private String validEndtime;
    private String usage;
    /**
     * used is kept apart from usage, and no check relates the two values.
     */
    private String used;
    private String state;

	/**
	 * Lists all nine fields in declaration order, each in single quotes, so an unset state prints
	 * as state='null'.
	 */
	@Override
	public String toString() {
		return "GetMyServiceDataService{" +
				"serverID='" + serverID + '\'' +
				", cardNum='" + cardNum + '\'' +
				", ymServerType='" + ymServerType + '\'' +
				", validDuration='" + validDuration + '\'' +
				", validStarttime='" + validStarttime + '\'' +
				", validEndtime='" + validEndtime + '\'' +
				", usage='" + usage + '\'' +
				", used='" + used + '\'' +
				", state='" + state + '\'' +
				'}';
	}

	public String getServerID() {
		return serverID;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public String getYmServerType() {
		return ymServerType;
	}

	public void setYmServerType(String ymServerType) {
		this.ymServerType = ymServerType;
	}

	public String getValidDuration() {
		return validDuration;
	}

	public void setValidDuration(String validDuration) {
		this.validDuration = validDuration;
	}

	public String getValidStarttime() {
		return validStarttime;
	}

	public void setValidStarttime(String validStarttime) {
		this.validStarttime = validStarttime;
	}

	public String getValidEndtime() {
		return validEndtime;
	}

	public void setValidEndtime(String validEndtime) {
		this.validEndtime = validEndtime;
	}

	public String getUsage() {
		return usage;
	}

	public void setUsage(String usage) {
		this.usage = usage;
	}

	public String getUsed() {
		return used;
	}

	public void setUsed(String used) {
		this.used = used;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
