package com.dh.star.bean;

import java.io.Serializable;

/**
 * 城市。sortLetters is the upper-case pinyin initial of the name, set by the city list before
 * sorting.
 */
public class City implements Serializable {
    private static final long serialVersionUID = 7210956730840196933L;

    private String name;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    @Override
    public String toString() {
        return "City{" +
                "name='" + name + '\'' +
                ", sortLetters='" + sortLetters + '\'' +
                '}';
    }
}
