/*
 * Holds one int tab index, 0 until set; the field is public, so code may change it without going
 * through the setter.
 */
package com.dh.star.Entity;

/***
 * 功能描述：默认标签页选中的实体对象
 */

public class DefaultClass {

    public int defaultTab;//当前标签页

    public int getDefaultTab() {
        return defaultTab;
    }

    public void setDefaultTab(int defaultTab) {
        this.defaultTab = defaultTab;
    }
}
