/*
 * Plain data holder pairing a title string with a numeric id.
 */
package com.dh.star.Fragment.recyclerview;

public class ItemModel {
    public String title;
    public long id;
}
