/*
 * A TextView the user can drag around the screen, which slides to the nearer side edge when
 * released. init reads the screen size and the status and navigation bar heights once.
 * onTouchEvent follows raw finger positions from down through move and keeps the view inside the
 * screen below the status bar. On release it animates x to 0 or to the right edge. A drag consumes
 * the touch, so it does not also count as a click.
 */
package com.dh.star.common.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.dh.star.common.utils.DisplayUtil;

/**
 * 可拖动并自动贴边的悬浮视图
 */
public class DragFloatActionRlay extends TextView {

    /**
     * Raw screen coordinates of the previous event, used to compute each move's delta.
     */
    private int lastX;
    private int lastY;
    private boolean isDrag;// 是否在拖动
    private int screenWidth;// 屏幕宽度
    private int screenWidthHalf;
    private int statusHeight;// 状态栏高度
    private int screenHeight;// 屏幕高度
    private int NavigationBarHeight;// 导航栏高度

    public DragFloatActionRlay(Context context) {
        super(context);
        init();
    }

    public DragFloatActionRlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragFloatActionRlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化变量
     */
    private void init() {
        screenWidth = DisplayUtil.getScreenWidth(getContext());
        Log.e("屏幕宽度", screenWidth + "");
        screenWidthHalf = screenWidth / 2;
        NavigationBarHeight = statusHeight / 2;
        screenHeight = DisplayUtil.getScreenHeight(getContext());
        Log.e("屏幕高度", screenHeight + "");
        // These casts require the view's context to be an Activity.
        statusHeight = DisplayUtil.getStatusHeight((Activity) getContext());
        Log.e("状态栏宽度", statusHeight + "");
        NavigationBarHeight = DisplayUtil.getNavigationBarHeight((Activity) getContext());
        Log.e("导航栏高度", NavigationBarHeight + "");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int ea = event.getAction();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        // Masking with 0xff keeps the action type and drops the pointer index bits.
        switch (ea & 0xff) {
            case MotionEvent.ACTION_DOWN: {
                isDrag = false;
                getParent().requestDisallowInterceptTouchEvent(true);// 阻止父容器的触屏拦截事件
                lastX = rawX;
                lastY = rawY;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                isDrag = true;
                int dx = rawX - lastX;
                int dy = rawY - lastY;
                int distance = (int) Math.sqrt(dx * dx + dy * dy);
                // A zero-distance move also clears a flag set by earlier moves, so a release right
                // after it counts as a tap.
                if (distance == 0) {
                    isDrag = false;
                    break;
                }
                float x = getX() + dx;
                float y = getY() + dy;
                // Clamps x to [0, screenWidth - width] and y to [statusHeight, screenHeight -
                // height]. For example, a view 200 wide on a 1080 screen is capped at x = 880.
                x = x < 0 ? 0 : x > screenWidth - getWidth() ? screenWidth - getWidth() : x;
                y = y < statusHeight ? statusHeight
                    : y + getHeight() > screenHeight ? screenHeight - getHeight() : y;
                setX(x);
                setY(y);
                lastX = rawX;
                lastY = rawY;
                break;
            }
            case MotionEvent.ACTION_UP:
                if (isDrag) {
                    setPressed(false);
                    // 松手后贴靠到较近的屏幕边缘
                    if (rawX >= screenWidthHalf) {
                        // xBy moves by the gap to the right edge, ending at screenWidth - width.
                        // The side is chosen by where the finger lifted, not by the view's
                        // position.
                        animate().setInterpolator(new DecelerateInterpolator())
                            .setDuration(500)
                            .xBy(screenWidth - getWidth() - getX())
                            .start();
                    } else {
                        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", getX(), 0);
                        oa.setInterpolator(new DecelerateInterpolator());
                        oa.setDuration(500);
                        oa.start();
                    }
                }
                break;
        }
        // After a drag, super is skipped on release, so no click fires; otherwise the default
        // press and click handling applies.
        return isDrag || super.onTouchEvent(event);
    }
}
