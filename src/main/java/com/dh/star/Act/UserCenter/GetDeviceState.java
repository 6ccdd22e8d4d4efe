/*
 * Holds one integer state nested under data, exposed through getters only, with no setters.
 */
package com.dh.star.Act.UserCenter;

/**
 * 设备状态查询的返回: data.state 2 可注册, 3 已注册, 其他为非法设备.
 */
public class GetDeviceState {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int state;

        public int getState() {
            return state;
        }
    }
}
