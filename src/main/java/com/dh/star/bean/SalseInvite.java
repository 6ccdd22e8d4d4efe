/*
 * Declares an empty SalseInvite class with no fields or methods.
 */
package com.dh.star.bean;

public class SalseInvite {
}
