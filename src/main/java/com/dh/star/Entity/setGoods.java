package com.dh.star.Entity;

/**
 * One goods line of a pay order (SetPayOrder's goods). Nothing in the app builds or reads a line's
 * fields, so the class declares none.
 */
public class setGoods {
}
