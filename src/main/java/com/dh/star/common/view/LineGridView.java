/*
 * Draws divider lines over a grid once its cells are drawn: each visible cell gets a line on its
 * right edge unless its adapter position ends a row, and one on its bottom edge unless it is in
 * the last row. Rows and columns are judged by adapter position (first visible position plus child
 * index), so the lines stay correct while the grid scrolls. One paint, set up in every
 * constructor, draws all lines.
 */
package com.dh.star.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView that draws a thin grey line between its cells: right of every cell but the last of a
 * row, below every cell but those of the last row.
 */
public class LineGridView extends GridView {

    private final Paint linePaint = new Paint();

    public LineGridView(Context context) {
        super(context);
        init();
    }

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        // The width is one dp in pixels with a floor of 1 px, e.g. density 2.0 gives 2 px and 0.75
        // gives 1 px.
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children puts the lines on top of the cells.
        super.dispatchDraw(canvas);
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        // A non-positive column count (such as AUTO_FIT before layout) falls back to 1, which
        // keeps the modulo and division below from using zero or a negative value.
        int columns = getNumColumns() > 0 ? getNumColumns() : 1;
        int total = getAdapter() != null ? getAdapter().getCount() : childCount;
        // Start position of the last row, e.g. 10 items in 3 columns gives (9/3)*3 = 9, and 9
        // items gives 6.
        int lastRowStart = ((total - 1) / columns) * columns;
        for (int i = 0; i < childCount; i++) {
            View cell = getChildAt(i);
            int position = getFirstVisiblePosition() + i;
            // Positions that end a row get no right line, e.g. 2, 5 and 8 with 3 columns.
            if ((position + 1) % columns != 0) {
                canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), linePaint);
            }
            if (position < lastRowStart) {
                canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), linePaint);
            }
        }
    }
}
