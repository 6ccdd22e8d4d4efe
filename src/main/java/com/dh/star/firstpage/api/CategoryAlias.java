/*
 * Interface fields are implicitly public static final; each constant equals its own name.
 */
package com.dh.star.firstpage.api;

/**
 * 分类别名
 */
public interface CategoryAlias {
    String SYLB = "SYLB";
    String SYYP = "SYYP";
    String SYTH = "SYTH";
    String SYDH = "SYDH";
    String XYHD = "XYHD";
    String XYTK = "XYTK";
}
