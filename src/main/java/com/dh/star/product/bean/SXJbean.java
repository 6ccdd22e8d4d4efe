/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.dh.star.product.bean;

public class SXJbean {

}
