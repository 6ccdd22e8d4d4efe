/*
 * Pairs an encoded image with its type tag for an upload request; both are plain strings, set and
 * read unchanged.
 */
package com.dh.star.bean;

/**
 * 上传图片参数：Base64 编码的图片和图片类型（"jpg"、"png"）。
 */
public class PictureParams {
    private String pic;
    private String picType;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPicType() {
        return picType;
    }

    public void setPicType(String picType) {
        this.picType = picType;
    }
}
