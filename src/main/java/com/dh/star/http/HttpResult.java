package com.dh.star.http;

/**
 * 返回结果: the "data" object of a server reply, e.g.
 * {"success":0,"msg":"...","info":...,"userdata":...,"session":n}, or a whole flat reply such as
 * {"success":0,"session":n,"cost":8}.
 * <p>
 * success 0 means OK; a reply without "success" counts as OK too (the sign service sends none).
 */
public class HttpResult<T> {
    private int success;
    private String msg;
    private T info;
    private T userdata;
    private int session;
    private int cost;
    private int code;
    private String originalData;

    public boolean isSuccess() {
        return success == 0;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getInfo() {
        return info;
    }

    public void setInfo(T info) {
        this.info = info;
    }

    public T getUserdata() {
        return userdata;
    }

    public void setUserdata(T userdata) {
        this.userdata = userdata;
    }

    public int getSession() {
        return session;
    }

    public void setSession(int session) {
        this.session = session;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * The raw reply text; HttpRequest sets it when the whole reply is parsed as a HttpResult.
     */
    public String getOriginalData() {
        return originalData;
    }

    public void setOriginalData(String originalData) {
        this.originalData = originalData;
    }

    @Override
    public String toString() {
        return "HttpResult{" +
                "success=" + success +
                ", msg='" + msg + '\'' +
                ", info=" + info +
                ", userdata=" + userdata +
                ", session=" + session +
                ", cost=" + cost +
                ", code=" + code +
                '}';
    }
}
