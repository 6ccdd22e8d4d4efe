/*
 * Parsed reply of reportaction.php, with toString overrides so that a logged reply shows its
 * status and message.
 */
package com.dh.star.Entity;

/**
 * Reply of reportaction.php. success 0 means the action was recorded, else msg tells why.
 */
public class ReportactionToServiceResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        // Concatenating data calls DataBean.toString, so the output nests, as in
        // ReportactionToServiceResult{data=DataBean{success=0, msg='ok'}}; a null data prints
        // data=null.
        return "ReportactionToServiceResult{" +
                "data=" + data +
                '}';
    }

    public static class DataBean {
        private int success;
        private String msg;

        public int getSuccess() {
            return success;
        }

        public String getMsg() {
            return msg;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "success=" + success +
                    ", msg='" + msg + '\'' +
                    '}';
        }
    }
}
