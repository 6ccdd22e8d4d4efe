/*
 * Declares an empty Serializable class with no fields or methods.
 */
package com.dh.star.bean;

import java.io.Serializable;

public class MyUserInFo implements Serializable{

}
