// Stand-in for RollViewPager (com.jude.rollviewpager), written from this app's calls:
// LoopPagerAdapter(RollPagerView) subclassed with getView(ViewGroup, int) and getRealCount()
// (firstpage/adapter/rollviewPagerAdapter).
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

/**
 * Pages that repeat without end: getView receives the real position, 0 to getRealCount() - 1.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    private static final int LOOPS = 10000;

    /**
     * viewPager: the pager that shows these pages (RollPagerView.setAdapter starts it mid-loop).
     */
    public LoopPagerAdapter(RollPagerView viewPager) {
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public int getCount() {
        int realCount = getRealCount();
        return realCount <= 1 ? realCount : realCount * LOOPS;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
