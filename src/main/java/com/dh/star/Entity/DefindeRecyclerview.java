/*
 * A RecyclerView that asks its parent chain not to intercept whenever it sees a touch, so an
 * enclosing scrolling container does not take the gesture away from the list.
 */
package com.dh.star.Entity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/***
 * 功能描述：阻止父容器拦截触摸事件的RecyclerView
 */

public class DefindeRecyclerview extends RecyclerView {
    public DefindeRecyclerview(Context context) {
        super(context);
    }
    public DefindeRecyclerview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DefindeRecyclerview(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // ViewGroup clears this flag when a new gesture starts, so the request is made again on
        // each event.
        getParent().requestDisallowInterceptTouchEvent(true);
        // RecyclerView's own handling scrolls and flings the list.
        return super.onTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        getParent().requestDisallowInterceptTouchEvent(true);
        // Because this always returns false, child item views still receive their touches.
        return false;
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        return false;
    }

}
