// Stand-in for the com.ido custom views, written from this app's calls: GridViewInScorllView from XML
// with setAdapter, setOnItemClickListener and setVisibility (Act/Mall's product grids).
package com.ido.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView for use inside a ScrollView: it is as tall as all its rows, so it never scrolls
 * itself.
 */
public class GridViewInScorllView extends GridView {

    public GridViewInScorllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expanded = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expanded);
    }
}
