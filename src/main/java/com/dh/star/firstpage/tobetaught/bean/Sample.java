/*
 * Carries one tag; with setters only, its fields are read by serialization, not code.
 */
package com.dh.star.firstpage.tobetaught.bean;

/**
 * 一个标签（id、title），按 [{"id":..,"title":..}] 的形式写进查询和打标签的请求。
 */
public class Sample {
    private int id;
    private String title;

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
