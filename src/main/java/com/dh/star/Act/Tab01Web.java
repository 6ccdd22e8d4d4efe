package com.dh.star.Act;

import com.dh.star.NewMain.ServiceDetailWebView;

/**
 * 网页: 在 "title" 标题下打开 "url"; 与 ServiceDetailWebView 相同
 */
public class Tab01Web extends ServiceDetailWebView {
}
