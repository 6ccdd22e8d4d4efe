package com.dh.star.Act.UserCenter;

import java.io.Serializable;

/**
 * 订单的一项, 随选省/选市页面一路传给 order1; 这些页面不读它的内容.
 */
public class ForOrderList implements Serializable {
}
