/*
 * Adapts SortLetterAdapter to Province by returning each province's stored sort letters and name;
 * the context and list go to the base unchanged.
 */
package com.dh.star.myself.a.adapter;

import android.content.Context;

import com.dh.star.bean.Province;

import java.util.List;

/**
 * 省份列表, sorted by sort letter.
 */
public class SortAdapter extends SortLetterAdapter<Province> {

    public SortAdapter(Context context, List<Province> list) {
        super(context, list);
    }

    @Override
    protected String sortLetters(Province item) {
        return item.getSortLetters();
    }

    @Override
    protected String name(Province item) {
        return item.getName();
    }
}
