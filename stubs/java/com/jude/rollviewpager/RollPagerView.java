// Stand-in for RollViewPager (com.jude.rollviewpager), written from this app's calls: RollPagerView
// used from XML with setAdapter(PagerAdapter), pause(), resume() and post(Runnable)
// (firstpage/fragment/FirstPageFragment, firstpage/activity/getanassistant/BigImageViewActivity).
package com.jude.rollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

/**
 * A ViewPager that turns to the next page on its own every few seconds while it is attached and
 * not paused. With a LoopPagerAdapter it starts in the middle of the loop, so it can turn either
 * way.
 */
public class RollPagerView extends FrameLayout {

    private static final long ROLL_DELAY = 4000;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean paused;
    private boolean rolling;

    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            rolling = false;
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next < adapter.getCount() ? next : 0);
            }
            scheduleRoll();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        if (adapter instanceof LoopPagerAdapter) {
            int realCount = ((LoopPagerAdapter) adapter).getRealCount();
            if (realCount > 1) {
                int middle = adapter.getCount() / 2;
                viewPager.setCurrentItem(middle - middle % realCount, false);
            }
        }
        scheduleRoll();
    }

    /**
     * Stops turning pages on its own until resume().
     */
    public void pause() {
        paused = true;
        stopRoll();
    }

    public void resume() {
        paused = false;
        scheduleRoll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleRoll();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRoll();
        super.onDetachedFromWindow();
    }

    private void scheduleRoll() {
        if (!rolling && !paused && isAttachedToWindow() && viewPager.getAdapter() != null) {
            rolling = true;
            handler.postDelayed(rollTask, ROLL_DELAY);
        }
    }

    private void stopRoll() {
        handler.removeCallbacks(rollTask);
        rolling = false;
    }
}
