/*
 * Declares an empty SignADayBean class with no fields or methods.
 */
package com.dh.star.bean;

public class SignADayBean {
}
