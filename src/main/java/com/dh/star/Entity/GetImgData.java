package com.dh.star.Entity;

/**
 * SOAP reply of uploadPic: retCode "0" means the picture was stored, with its id in data.picID.
 */
public class GetImgData {
    private String retCode;
    private DataBean data;

    public String getRetCode() {
        return retCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String picID;

        public String getPicID() {
            return picID;
        }
    }
}
