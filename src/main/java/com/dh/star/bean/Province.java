package com.dh.star.bean;

import java.io.Serializable;

/**
 * 省份。sortLetters is the upper-case pinyin initial of the name, set by the province list before
 * sorting.
 */
public class Province implements Serializable {
    private static final long serialVersionUID = -7748611413847205984L;

    private int id;
    private String name;
    private String sortLetters;

    public int getId() {
        return id;
    }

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
        return "Province{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", sortLetters='" + sortLetters + '\'' +
                '}';
    }
}
