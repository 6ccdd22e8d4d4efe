/*
 * Gives header and footer positions the full span passed in, so they stretch across the grid,
 * while every other item takes one column.
 */
package com.dh.star.Fragment.recyclerview;

import android.support.v7.widget.GridLayoutManager;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private HeaderAndFooterRecyclerViewAdapter adapter;
    private int mSpanSize = 1;

    public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int spanSize) {
        this.adapter = adapter;
        this.mSpanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        boolean isHeaderOrFooter = adapter.isHeader(position) || adapter.isFooter(position);
        // With spanSize 3, a header at position 0 gets 3 and an ordinary item gets 1.
        return isHeaderOrFooter ? mSpanSize : 1;
    }
}
