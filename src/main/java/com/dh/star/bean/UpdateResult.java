package com.dh.star.bean;

/**
 * Holds the result of a version check as plain fields: a success int, the newest version and
 * build, the lowest supported version and build, and an update URL.
 */
public class UpdateResult {
	private int success;
	// 新版本号
	private String newvernumber;
	/**
	 * Version and build values are Strings, so ordering them needs parsing by the caller; a plain
	 * string compare puts "10" before "9".
	 */
	private String newbuild;
	// 最低支持版本号
	private String minnewvernumber;
	private String minbuild;
	// 更新地址
	private String url;
	public int getSuccess() {
		return success;
	}
	public void setSuccess(int success) {
		this.success = success;
	}
	public String getNewvernumber() {
		return newvernumber;
	}
	public void setNewvernumber(String newvernumber) {
		this.newvernumber = newvernumber;
	}
	public String getNewbuild() {
		return newbuild;
	}
	public void setNewbuild(String newbuild) {
		this.newbuild = newbuild;
	}
	public String getMinnewvernumber() {
		return minnewvernumber;
	}
	public void setMinnewvernumber(String minnewvernumber) {
		this.minnewvernumber = minnewvernumber;
	}
	public String getMinbuild() {
		return minbuild;
	}
	public void setMinbuild(String minbuild) {
		this.minbuild = minbuild;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
}
