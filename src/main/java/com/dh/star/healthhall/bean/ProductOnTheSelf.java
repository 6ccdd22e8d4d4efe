package com.dh.star.healthhall.bean;

import java.io.Serializable;

/**
 * 健康馆：自营商品
 */

public class ProductOnTheSelf implements Serializable {
}
