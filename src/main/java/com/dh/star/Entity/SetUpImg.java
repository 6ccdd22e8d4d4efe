package com.dh.star.Entity;

/**
 * Request of uploadPic: a picture of a user as Base64 text, with its length, name and type ("1"
 * PNG, "2" other).
 */
public class SetUpImg {
    private String userID;
    private String length;
    private String pic;
    private String picname;
    private String picType;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public void setPicType(String picType) {
        this.picType = picType;
    }

    @Override
    public String toString() {
        return "SetUpImg{" +
                "userID='" + userID + '\'' +
                ", length='" + length + '\'' +
                ", pic='" + pic + '\'' +
                ", picname='" + picname + '\'' +
                ", picType='" + picType + '\'' +
                '}';
    }
}
