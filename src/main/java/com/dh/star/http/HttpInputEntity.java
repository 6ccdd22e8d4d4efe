package com.dh.star.http;

/**
 * 请求实体: the JSON envelope posted by HttpRequest.execute.
 * <p>
 * Callers fill data and timestamp (seconds) and serialise it with fastjson
 * (JSONObject.toJSONString), which writes every getter: data, timestamp and the constant header
 * fields apptype, clienttype, signature and version, the same values as
 * common.activity.BaseActivity.getJSONObject.
 */
public class HttpInputEntity<T> {
    private T data;
    private long timestamp;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getApptype() {
        return "xn";
    }

    public String getClienttype() {
        return "android";
    }

    public String getSignature() {
        return "";
    }

    public String getVersion() {
        return "1";
    }
}
