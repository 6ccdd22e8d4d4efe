/*
 * Serializable class holding no fields other than its serial version constant.
 */
package com.dh.star.myself.a.bean;

import java.io.Serializable;

public class TiXianSuccessEvent implements Serializable {
	private static final long serialVersionUID = -3129445190825578540L;

}
