/*
 * Feeds a ViewPager from a fixed list of fragments: page i is fragments.get(i), and the page count
 * is the list size.
 */
package com.dh.star.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager适配器: one page per fragment of the given list, in list order.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public MainViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of an exception.
        return fragments == null ? 0 : fragments.size();
    }
}
