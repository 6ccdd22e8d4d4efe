package com.dh.star.firstpage.tobetaught.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dh.star.common.adapter.MainViewPagerAdapter;

import java.util.List;

/**
 * ViewPager适配器 of the teaching screen: one page per fragment of the list (待教导, 维护, 获单),
 * with the tab titles that TabLayout takes from it.
 */
public class ToBeFragenmtAdapter extends MainViewPagerAdapter {
    private static final String[] TITLES = {"待教导", "维护", "获单"};

    public ToBeFragenmtAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < TITLES.length ? TITLES[position] : null;
    }
}
