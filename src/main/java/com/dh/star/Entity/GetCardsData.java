package com.dh.star.Entity;

/**
 * One card of the card list in GetCards (its cards). Nothing in the app reads a card's fields, so
 * the class declares none.
 */
public class GetCardsData {
}
