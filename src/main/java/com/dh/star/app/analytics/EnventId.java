/*
 * Chinese label strings for screens and login actions, declared in an interface so each is
 * implicitly public, static and final.
 */
package com.dh.star.app.analytics;

public interface EnventId {
    /** 主页——我的 **/
     String DH_MainMenu_My = "我的";
    
    /** 登录 **/
     String DH_Login = "登录";
    /** 登录-普通登录 **/
     String DH_Login_Normal = "普通登录";
    /** 登录-立即注册 **/
     String DH_Login_Register = "立即注册";
    /** 登录-员工登录 **/
     String DH_Login_Third = "员工登录";
    /** 登录-员工登录--QQ登录 **/
     String DH_Login_Third_QQ = "QQ登录";
    /** 登录-员工登录-微信登录 **/
     String DH_Login_Third_Wechat = "微信登录";
    /**PRO登录**/
    String PRO="PRO登录";
}
