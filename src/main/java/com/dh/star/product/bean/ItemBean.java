package com.dh.star.product.bean;

/**
 * One cell of the product type grids: the type's name and id, whether it is clicked, and the
 * background and text colours it is drawn with.
 */
public class ItemBean {
    private boolean isclicked;
    private String string;
    private String typeId;
    private int color_bg;
    private int color_Text;

    public void setIsclicked(boolean isclicked) {
        this.isclicked = isclicked;
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public int getColor_bg() {
        return color_bg;
    }

    public void setColor_bg(int color_bg) {
        this.color_bg = color_bg;
    }

    public int getColor_Text() {
        return color_Text;
    }

    public void setColor_Text(int color_Text) {
        this.color_Text = color_Text;
    }
}
