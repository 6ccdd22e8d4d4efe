/*
 * Serializable class with no state besides its serial version constant.
 */
package com.dh.star.myself.a.bean;

import java.io.Serializable;

public class SalesSuccessEvent implements Serializable {
    public static final long serialVersionUID = -3129445190825578545L;
    
}
