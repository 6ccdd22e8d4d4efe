package com.dh.star.Act.UserCenter;

/**
 * 登录参数类
 * 
 */
public class UserLogin {

    
    /**
     * Plain holder for login parameters, with no checks. The strings stay null and version stays 0
     * until set.
     */
    private String username;
    
    
    private String pwd;
    /**
     * Unlike the other fields, version is an int.
     */
    private int version;

    
    private String apptype;
    
    private String clienttype;

    /**
     * 请设置
     * 
     * @param clienttype
     */
    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    /**
     * 请设置
     * 
     * @param apptype
     */
    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    /**
     * 请设置
     * 
     * @param pwd
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    /**
     * 请设置
     * 
     * @param version
     */
    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * 请设置
     * 
     * @param username
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * 获取
     * 
     * @return clienttype
     */
    public String getClienttype() {
        return clienttype;
    }

    /**
     * 获取
     * 
     * @return apptype
     */
    public String getApptype() {
        return apptype;
    }

    /**
     * 获取
     * 
     * @return pwd
     */
    public String getPwd() {
        return pwd;
    }

    /**
     * 获取
     * 
     * @return version
     */
    public int getVersion() {
        return version;
    }

    /**
     * 获取
     * 
     * @return username
     */
    public String getUsername() {
        return username;
    }

}
