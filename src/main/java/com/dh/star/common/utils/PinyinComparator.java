package com.dh.star.common.utils;

import com.dh.star.bean.Province;

import java.util.Comparator;

/**
 * Orders provinces by their sort letter: "@" first, "#" last, letters alphabetically (the same
 * order as CityActivity's comparator for cities).
 */
public class PinyinComparator implements Comparator<Province> {

    @Override
    public int compare(Province o1, Province o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
