/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.dh.star.Entity;

public class CleartCartResult {
}
