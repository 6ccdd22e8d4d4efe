/*
 * Lays out an adapter's items left to right in one row and scrolls them by a horizontal offset.
 * Touch events go to a GestureDetector, whose drag, fling and tap handlers change nextX or
 * dispatch item clicks, and every offset change ends in requestLayout. onLayout clamps the offset,
 * re-creates the visible children from the adapter using recycled views, and records the total
 * width as maxX. A running fling is advanced by posting further layout passes until the Scroller
 * finishes.
 */
package com.dh.star.common.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 横向列表: the adapter's items side by side in one row, scrolled by dragging or flinging; a tap
 * on an item goes to the OnItemClickListener. Only the items in view are attached.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * Views handed back to the adapter's getView as convertView; filled with every child at the
     * start of each layout and with items that were measured but not shown.
     */
    private final LinkedList<View> recycledViews = new LinkedList<View>();
    /**
     * Adapter position of each attached child, indexed like getChildAt.
     */
    private final List<Integer> childPositions = new ArrayList<Integer>();
    /**
     * currentX is the offset the children were laid out with; nextX is the offset wanted for the
     * next layout.
     */
    private int currentX;
    private int nextX;
    /**
     * Largest allowed offset; unbounded until the first layout measures the row.
     */
    private int maxX = Integer.MAX_VALUE;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            // An invalidated data set drops the scroll offset and all views.
            reset();
        }
    };

    private final Runnable continueScroll = new Runnable() {
        @Override
        public void run() {
            // Each posted pass reads the Scroller's next position, so a fling moves one layout at
            // a time.
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling; returning true lets the detector see the rest of
                // the gesture.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Keeps a parent from taking over the drag once it is under way.
                getParent().requestDisallowInterceptTouchEvent(true);
                // distanceX is positive when the finger moves left, which raises the offset and
                // moves the content left.
                nextX += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated for the same reason, and the fling is bounded between 0 and
                // maxX.
                scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Only x is tested because all items share one row; the child index leads to
                    // the adapter position through childPositions.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        int position = childPositions.get(i);
                        performItemClick(child, position, adapter.getItemId(position));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // The old adapter's views are discarded so they are never passed to the new adapter as
        // convertView.
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void reset() {
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        scroller.forceFinished(true);
        recycledViews.clear();
        childPositions.clear();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event, including those a child consumes.
        boolean handled = gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev) || handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without an exact height, the row takes the first item's height plus padding; the view
        // used to measure it goes back into the recycle list.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && !adapter.isEmpty()) {
            View first = adapter.getView(0, recycledViews.poll(), this);
            measureItem(first, heightMeasureSpec);
            recycledViews.add(first);
            int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (adapter == null) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Drags can push past either end, so the offset is clamped and any fling is stopped.
        if (nextX < 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX > maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        currentX = nextX;

        for (int i = 0; i < getChildCount(); i++) {
            recycledViews.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        childPositions.clear();

        int width = right - left;
        int heightSpec = MeasureSpec.makeMeasureSpec(bottom - top - getPaddingTop() - getPaddingBottom(), MeasureSpec.AT_MOST);
        int x = getPaddingLeft();
        // Every item is measured on each pass, so x ends as the total row width.
        for (int position = 0; position < adapter.getCount(); position++) {
            View child = adapter.getView(position, recycledViews.poll(), this);
            measureItem(child, heightSpec);
            int childWidth = child.getMeasuredWidth();
            int childLeft = x - currentX;
            // An item is attached only when it overlaps 0..width: with offset 150, a 200 px item
            // at x 0 spans -150..50 and is shown.
            if (childLeft + childWidth > 0 && childLeft < width) {
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
                childPositions.add(position);
                child.layout(childLeft, getPaddingTop(), childLeft + childWidth, getPaddingTop() + child.getMeasuredHeight());
            } else {
                recycledViews.add(child);
            }
            x += childWidth;
        }
        // For example, three 200 px items in a 400 px view without padding give x = 600 and maxX =
        // 200.
        maxX = Math.max(0, x + getPaddingRight() - width);

        if (!scroller.isFinished()) {
            post(continueScroll);
        }
    }

    private void measureItem(View child, int heightMeasureSpec) {
        LayoutParams params = child.getLayoutParams();
        int heightSpec = heightMeasureSpec;
        // A fixed size in the item's layout params is measured exactly; otherwise the width is
        // left unspecified and the height follows the given spec.
        if (params != null && params.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        }
        int widthSpec = params != null && params.width > 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
    }
}
