package com.dh.star.Entity;

/**
 * Request envelope of reportaction.php and getfunctionurl.php: a function (functionid with its
 * para) the user opened. timestamp is text here. Create the data as request.new DataBean() and
 * attach it with setData.
 */
public class ReportactionToService {
    private String apptype;
    private String clienttype;
    private String signature;
    private int version;
    private String timestamp;
    private DataBean data;

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {
        private String userid;
        private int functionid;
        private String para;

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setFunctionid(int functionid) {
            this.functionid = functionid;
        }

        public void setPara(String para) {
            this.para = para;
        }
    }
}
