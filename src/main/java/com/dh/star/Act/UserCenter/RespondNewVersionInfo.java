/*
 * Data holder for a version-check reply. It carries a success flag, the newest and minimum version
 * strings and their build numbers, each set and read through its own plain setter and getter, with
 * no checks or logic of its own.
 */
package com.dh.star.Act.UserCenter;

public class RespondNewVersionInfo {
	private int success;
	private String newvernumber;
	private String minnewvernumber;
	private int newbuild;
	private int minbuild;

	public void setMinbuild(int minbuild) {
		this.minbuild = minbuild;
	}
	public void setSuccess(int success) {
		this.success = success;
	}

	public void setNewvernumber(String newvernumber) {
		this.newvernumber = newvernumber;
	}

	public void setMinnewvernumber(String minnewvernumber) {
		this.minnewvernumber = minnewvernumber;
	}

	public void setNewbuild(int newbuild) {
		this.newbuild = newbuild;
	}


	public int getMinbuild() {
		return minbuild;
	}


	public int getSuccess() {
		return success;
	}

	public String getNewvernumber() {
		return newvernumber;
	}

	public String getMinnewvernumber() {
		return minnewvernumber;
	}

	public int getNewbuild() {
		return newbuild;
	}

}
