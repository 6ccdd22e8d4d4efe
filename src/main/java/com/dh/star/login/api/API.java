/*
 * Public static, non-final endpoint URL strings used by login code; SendMSG and YGSendMSG hold the
 * same URL, and YGLogin points at a different host from the rest.
 */
package com.dh.star.login.api;

public class API {
	/***发送短信*/
	public static String SendMSG="http://203.0.113.10:8081/TransferServer/data/createIDCode";
	
	/***生成验证码*/
	public static String CreateImgCode="http://203.0.113.10:8081/TransferServer/data/createImgCode";
	/***用户登录*/
	public static String Login="http://203.0.113.10:8081/TransferServer/users/userLogin";
	/***业管发送短信*/
	public static String YGSendMSG="http://203.0.113.10:8081/TransferServer/data/createIDCode";
	/***业管登录*/
	public static String YGLogin = "http://api.example:8081/TransferServer/saler/salesIDLogin";


}
