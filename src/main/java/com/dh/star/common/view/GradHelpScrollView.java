/*
 * Passes vertical scroll changes to one ISmartScrollChangedListener. It calls onScrolledToTop at
 * offset 0 and onScrolledToBottom once the visible bottom reaches the measured height of the first
 * child.
 */
package com.dh.star.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports when its content has been scrolled to the top or to the bottom.
 */
public class GradHelpScrollView extends ScrollView {

    private ISmartScrollChangedListener scrollChangedListener;

    public GradHelpScrollView(Context context) {
        super(context);
    }

    public GradHelpScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradHelpScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Nothing is reported without a listener or content, or when only the horizontal offset
        // changed (t unchanged).
        if (scrollChangedListener == null || t == oldt || getChildCount() == 0) {
            return;
        }
        View content = getChildAt(0);
        if (t <= 0) {
            scrollChangedListener.onScrolledToTop();
        } else if (t + getHeight() >= content.getMeasuredHeight()) {
            scrollChangedListener.onScrolledToBottom();
        }
    }

    /**
     * 滑动到顶部/底部的监听
     */
    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();
    }
}
