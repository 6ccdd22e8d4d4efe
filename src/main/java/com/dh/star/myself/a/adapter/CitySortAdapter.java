/*
 * Adapts SortLetterAdapter to City by returning each city's stored sort letters and name; the
 * constructor passes the context and list to the base unchanged.
 */
package com.dh.star.myself.a.adapter;

import android.content.Context;

import com.dh.star.bean.City;

import java.util.List;

/**
 * 城市列表, sorted by sort letter.
 */
public class CitySortAdapter extends SortLetterAdapter<City> {

    public CitySortAdapter(Context context, List<City> list) {
        super(context, list);
    }

    @Override
    protected String sortLetters(City item) {
        return item.getSortLetters();
    }

    @Override
    protected String name(City item) {
        return item.getName();
    }
}
