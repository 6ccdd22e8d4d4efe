package com.dh.star.Entity;

import java.util.List;

/**
 * Request envelope of getfillinfolist.php: asks which buyer details must be filled in for the given
 * products (id and count each). data stays null until setData is called.
 */
public class Getfillinfolist {
    private String apptype;
    private String clienttype;
    private String signature;
    private int version;
    private int timestamp;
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

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns a new DataBean bound to this request on every call; it is not stored, pass it to
     * setData to keep it.
     */
    public DataBean getDataBean() {
        return new DataBean();
    }

    public class DataBean {
        private int sessionid;
        private List<ProductdataBean> productdata;

        public void setSessionid(int sessionid) {
            this.sessionid = sessionid;
        }

        public void setProductdata(List<ProductdataBean> productdata) {
            this.productdata = productdata;
        }

        /**
         * Returns a new ProductdataBean bound to this DataBean; add it to the list given to
         * setProductdata.
         */
        public ProductdataBean getProductdataBean() {
            return new ProductdataBean();
        }

        public class ProductdataBean {
            private int count;
            private int productid;

            public void setCount(int count) {
                this.count = count;
            }

            public void setProductid(int productid) {
                this.productid = productid;
            }
        }
    }
}
