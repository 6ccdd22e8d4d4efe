/*
 * Makes an ImageView draggable within the screen, snaps it to the nearer side edge on release, and
 * reports short taps as clicks. The touch listener records the press point and time, shifts the
 * view by each drag delta through layout, and on release lays it out at the left or right edge.
 * The click listener then judges whether the press was a tap, using the times and deltas that the
 * touch listener left in the shared fields.
 */
package com.dh.star.common.utils;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class MoveImageViewUtils {
    private ImageView imageView;
    //屏幕的宽高
    private int screenWidth;//屏幕的宽度
    private int screenHeight;//屏幕的高度
    private int resourceId;//状态栏高度索引
    /**
     * Stays -1 when the platform dimension is not found, which makes screenHeight one pixel taller
     * than the reported screen height.
     */
    private int statusBarHeight1 = -1;//定义状态栏高度
    /**
     * Raw screen coordinates of the last accepted finger position, not view-relative ones.
     */
    private int startx, starty;//初始坐标，当前位置

    private int dx;//X轴转移位置
    private int dy;//Y轴转移位置

    private int startL, startR, startT, startB;//定义上下左右四个边界

    private long clickTime1;//单击时间
    private long clickTime2;

    public MoveImageViewUtils(Context context, ImageView iv) {
        imageView = iv;
        //获取状态栏高度
        resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            statusBarHeight1 = context.getResources().getDimensionPixelSize(resourceId);
        }
        //屏幕的宽度
        screenWidth = ScreenUtils.getScreenWidth(context);
        //屏幕的高度
        screenHeight = ScreenUtils.getScreenHeight(context) - statusBarHeight1;

        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN://按下
                        startx = (int) event.getRawX();
                        starty = (int) event.getRawY();
                        //上下左右四个坐标数值
                        startL = imageView.getLeft();
                        startR = imageView.getRight();
                        startT = imageView.getTop();
                        startB = imageView.getBottom();
                        clickTime1 = System.currentTimeMillis();//记录单击开始时间
                        // Resetting the deltas makes a press with no move event count as
                        // motionless for the click check.
                        dx = 0;
                        dy = 0;
                        Log.i("++++++++", "++++++++ACTION_DOWN");
                        break;
                    case MotionEvent.ACTION_MOVE://移动中
                        //转移后的坐标
                        int endx = (int) event.getRawX();
                        int endy = (int) event.getRawY();
                        //平移的大小
                        dx = endx - startx;
                        dy = endy - starty;
                        //移动后的坐标
                        int mStartLeft = imageView.getLeft();
                        int mStartRight = imageView.getRight();
                        int mStartTop = imageView.getTop();
                        int mStartBottom = imageView.getBottom();

                        mStartLeft += dx;
                        mStartRight += dx;
                        mStartTop += dy;
                        mStartBottom += dy;

                        // A move that would push any edge off screen is dropped and startx and
                        // starty are left unchanged, so the next event's delta also includes this
                        // motion; for example, with screenWidth 1080 and the right edge at 1070, a
                        // dx of 20 is rejected.
                        if (mStartLeft >= 0 && mStartTop >= 0 && mStartRight <= screenWidth && mStartBottom <= screenHeight) {

                            imageView.layout(mStartLeft, mStartTop, mStartRight, mStartBottom);

                            startx = (int) event.getRawX();
                            starty = (int) event.getRawY();
                            Log.i("--------", "--------ACTION_MOVE");
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        clickTime2 = System.currentTimeMillis();
                        int l, t, r, b;
                        // Snaps to the edge on the finger's side. With screenWidth 1080 and a 150
                        // px wide view, a release at raw x 700 lays the view out from 930 to 1080,
                        // and a release at raw x 400 lays it out from 0 to 150.
                        if (event.getRawX() <= screenWidth / 2) {
                            l = 0;
                            t = (int) (event.getRawY() - statusBarHeight1 * 2);
                            r = imageView.getMeasuredWidth();
                            b = t + imageView.getMeasuredHeight();
                        } else {
                            l = screenWidth - imageView.getMeasuredWidth();
                            t = (int) (event.getRawY() - statusBarHeight1 * 2);
                            r = screenWidth;
                            b = t + imageView.getMeasuredHeight();
                        }
                        //设置当前位置
                        imageView.layout(l, t, r, b);
                        break;

                }
                // Returning false passes the event on to the view's own handling, which performs
                // the click after this listener has already recorded clickTime2 on release.
                return false;
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A click counts only if the press lasted at most 150 ms and the last move delta
                // of this press is under 10 px in size on both axes.
                if (clickTime2 - clickTime1 <= 150 && Math.abs(dx) < 10 && Math.abs(dy) < 10 && onMoveImageClickListener != null) {
                    onMoveImageClickListener.onMoveImageClick(imageView);
                }

            }
        });
    }

    /**
     * 设置点击监听
     *
     * @param onMoveImageClickListener
     */
    public void setOnMoveImageClickListener(onMoveImageClickListener onMoveImageClickListener) {
        // The listener may be null, in which case taps are ignored.
        this.onMoveImageClickListener = onMoveImageClickListener;
    }

    /**
     * 点击事件
     */
    private onMoveImageClickListener onMoveImageClickListener;

    public interface onMoveImageClickListener {
        void onMoveImageClick(View view);
    }
}
