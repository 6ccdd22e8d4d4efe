package com.dh.star.firstpage.activity.getanassistant.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dh.star.common.adapter.MainViewPagerAdapter;

import java.util.List;

/**
 * ViewPager适配器 of the assistant and health-management screens: the same pager as
 * {@link MainViewPagerAdapter}, one page per fragment of the list.
 */
public class ViewPagerAdapter extends MainViewPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
