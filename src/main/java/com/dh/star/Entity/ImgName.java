package com.dh.star.Entity;

/**
 * One grid entry: a caption and the drawable resource id of its icon.
 */
public class ImgName {
    private String name;
    private int img;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
