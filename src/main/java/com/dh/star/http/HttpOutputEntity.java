package com.dh.star.http;

import com.dh.star.bean.GetMoneyLog;

import java.util.List;

/**
 * 响应实体: a server reply {"data":{"success":0,"msg":"...","info":...}} as parsed by fastjson
 * through a TypeReference in HttpRequest, which then stores the raw reply text with
 * setOriginalData so callers can parse it again.
 * <p>
 * The withdrawal log reply carries its records beside "data" as
 * {"logInfo":{"code":0,"data":[...]}}.
 */
public class HttpOutputEntity<T> {
    private HttpResult<T> data;
    private LogInfo logInfo;
    private String originalData;

    public HttpResult<T> getData() {
        return data;
    }

    public void setData(HttpResult<T> data) {
        this.data = data;
    }

    /**
     * True when the reply has a "data" object that reports success.
     */
    public boolean isSuccess() {
        return data != null && data.isSuccess();
    }

    public LogInfo getLogInfo() {
        return logInfo;
    }

    public void setLogInfo(LogInfo logInfo) {
        this.logInfo = logInfo;
    }

    public String getOriginalData() {
        return originalData;
    }

    public void setOriginalData(String originalData) {
        this.originalData = originalData;
    }

    @Override
    public String toString() {
        return "HttpOutputEntity{" +
                "data=" + data +
                ", logInfo=" + logInfo +
                ", originalData='" + originalData + '\'' +
                '}';
    }

    /**
     * 提现记录: result code (0 = OK) and the withdrawal records.
     */
    public static class LogInfo {
        private int code;
        private List<GetMoneyLog> data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public List<GetMoneyLog> getData() {
            return data;
        }

        public void setData(List<GetMoneyLog> data) {
            this.data = data;
        }

        @Override
        public String toString() {
            return "LogInfo{" +
                    "code=" + code +
                    ", data=" + data +
                    '}';
        }
    }
}
