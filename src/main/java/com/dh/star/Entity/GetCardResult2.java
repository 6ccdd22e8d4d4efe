/*
 * Plain holder for a reply with a message, a hint flag, success and session values, company
 * fields, a default id and an array of items. Each field has its own setter and getter, with no
 * checks or conversion, and success is kept as a String rather than a boolean.
 */
package com.dh.star.Entity;

public class GetCardResult2
{
	private String msg;//返回的信息
	private String showhint;//是否显示提示
	private String success;
	private String session;
	private String comname;//公司名称
	private String comid;//公司代码
	private String defaultid;//默认科室
	private String [] itmes;//科室数组

	public void setMsg(String msg)
	{
		this.msg = msg;
	}

	public void setShowhint(String showhint)
	{
		this.showhint = showhint;
	}

	public void setSuccess(String success)
	{
		this.success = success;
	}

	public void setSession(String session)
	{
		this.session = session;
	}

	public void setComname(String comname)
	{
		this.comname = comname;
	}

	public void setComid(String comid)
	{
		this.comid = comid;
	}

	public void setDefaultid(String defaultid)
	{
		this.defaultid = defaultid;
	}

	/**
	 * The array reference is stored as given, and getItmes returns that same array, so element
	 * changes made by either side show through.
	 */
	public void setItmes(String[] itmes)
	{
		this.itmes = itmes;
	}

	public String getMsg()
	{
		return msg;
	}

	public String getShowhint()
	{
		return showhint;
	}

	public String getSuccess()
	{
		return success;
	}

	public String getSession()
	{
		return session;
	}

	public String getComname()
	{
		return comname;
	}

	public String getComid()
	{
		return comid;
	}

	public String getDefaultid()
	{
		return defaultid;
	}

	public String[] getItmes()
	{
		return itmes;
	}
}
