// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), written from this app's
// calls: the layout used from XML around one content view, with setEnableRefresh,
// setOnLoadmoreListener, finishLoadmore and the static setDefaultRefreshFooterCreater
// (firstpage/tobetaught, firstpage/activity/getanassistant/fragment, RecommendActivity).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

/**
 * Lays out its content view. Once a load-more listener is set, pulling the content up when it
 * can scroll no further down (by at least the footer's trigger distance) starts loading: the
 * footer shows at the bottom and the listener's onLoadmore is called. finishLoadmore ends the
 * loading and hides the footer.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static DefaultRefreshFooterCreater defaultFooterCreater;

    private boolean enableRefresh = true;
    private OnLoadmoreListener loadmoreListener;
    private boolean loading;
    private View footerView;
    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
    }

    /**
     * The creator of the footer of every SmartRefreshLayout that has none yet.
     */
    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        defaultFooterCreater = creater;
    }

    /**
     * Pull-down refresh; this app only switches it off, and no refresh listener exists here.
     */
    @Override
    public void setEnableRefresh(boolean enable) {
        this.enableRefresh = enable;
    }

    @Override
    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        this.loadmoreListener = listener;
    }

    @Override
    public void finishLoadmore() {
        loading = false;
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isPullingUp(ev)) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return canLoadmore();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isPullingUp(ev)) {
                    dragging = true;
                }
                return dragging;
            case MotionEvent.ACTION_UP:
                if (dragging && downY - ev.getY() >= triggerDistance) {
                    startLoadmore();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean canLoadmore() {
        return loadmoreListener != null && !loading;
    }

    private boolean isPullingUp(MotionEvent ev) {
        if (!canLoadmore() || downY - ev.getY() <= touchSlop) {
            return false;
        }
        View content = getContentView();
        return content == null || !content.canScrollVertically(1);
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != footerView) {
                return child;
            }
        }
        return null;
    }

    private void startLoadmore() {
        loading = true;
        if (footerView == null) {
            RefreshFooter footer = defaultFooterCreater != null
                    ? defaultFooterCreater.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext());
            if (footer instanceof View) {
                footerView = (View) footer;
                addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM));
            }
        }
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
        }
        loadmoreListener.onLoadmore(this);
    }
}
