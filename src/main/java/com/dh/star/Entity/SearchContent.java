/*
 * A serializable search result entry holding a module name, its module number and a function path
 * parameter, with plain getters and setters and no other logic.
 */
package com.dh.star.Entity;

import java.io.Serializable;

public class SearchContent implements Serializable {

	/**
	 * 搜索结果
	 */
	private String modulename;// 模块名称
	private int functionID;// 模块编号
	private String para;// 功能路径参数
	
	public int getFunctionID() {
		return functionID;
	}

	public void setFunctionID(int functionID) {
		this.functionID = functionID;
	}

	public String getModulename() {
		return modulename;
	}

	public void setModulename(String modulename) {
		this.modulename = modulename;
	}

	public String getPara() {
		return para;
	}

	public void setPara(String para) {
		this.para = para;
	}
	
}
