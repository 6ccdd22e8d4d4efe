/*
 * Shows the service history as four tabs, each a ServiceRecordFrg given a type code, paged by a
 * ViewPager and labeled through a TabLayout. onCreate fills the tab titles, then wires the back
 * button in the included title bar, then initData builds the fragments and the adapter. Titles and
 * fragments are matched by position, so adding or reordering a tab means changing both the array
 * and the list.
 */
package com.dh.star.Act.UserCenter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ab.view.sliding.AbSlidingTabView;
import com.dh.star.App.BaseActivity;
import com.dh.star.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceRecord extends BaseActivity implements View.OnClickListener {

    private AbSlidingTabView mAbSlidingTabView;
    private ViewPager viewPager;
    private List<Fragment> mFragments;

    /**
     * Tab labels read by getPageTitle; index i labels the fragment at index i in mFragments.
     */
    private String[] title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_record);

        title = new String[]{"急救", "咨询", "重疾", "导医"};

        findV();
        initView();
        initData();
    }

    private void findV() {
        // This local "title" is the included title-bar view and hides the field of the same name
        // inside this method.
        View title = findViewById(R.id.include_tilte);
        TextView title_center_name = (TextView) title.findViewById(R.id.title_name);
        TextView title_right = (TextView) title.findViewById(R.id.title_right);
        View iv_back = title.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        title_center_name.setText("服务记录");
        // The right-hand title button is hidden, and onClick handles only the back icon.
        title_right.setVisibility(View.GONE);
        title_right.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Each fragment gets its type code before it reaches the adapter; the order in which they
        // are added below is the tab order.
        ServiceRecordFrg page2 = new ServiceRecordFrg();
        page2.setType("JJFW");
        ServiceRecordFrg page3 = new ServiceRecordFrg();
        page3.setType("ZXFW");
        ServiceRecordFrg page4 = new ServiceRecordFrg();
        page4.setType("ZJFW");
        ServiceRecordFrg page5 = new ServiceRecordFrg();
        page5.setType("YDFW");

        mFragments = new ArrayList<>();
        mFragments.add(page2);
        mFragments.add(page3);
        mFragments.add(page4);
        mFragments.add(page5);

        viewPager = (ViewPager) findViewById(R.id.vp_view);
        viewPager.setAdapter(new viewPager(getSupportFragmentManager()));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#22a7f0"));
        tabLayout.setTabTextColors(Color.parseColor("#424242"), Color.parseColor("#22a7f0"));
        // setupWithViewPager takes the tab labels from the adapter's getPageTitle and keeps tab
        // selection and paging in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Serves the prebuilt fragments; FragmentPagerAdapter calls getItem only when the fragment
     * manager has no instance for that position yet.
     */
    class viewPager extends FragmentPagerAdapter {
        public viewPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Log.i("viewPager调用了getItem的方法", "1");
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index within the four titles; with four fragments, position
            // runs 0..3 and maps to itself.
            return title[position %
                    title.length];
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    private void initView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
