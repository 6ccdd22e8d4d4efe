/*
 * Shows the salesman's product catalogue as four swipeable tabs, each a GoodsFragmentSaleMan1 told
 * which product kind to list through its "productionKind" argument. A ViewPager holds the
 * fragments and a TabLayout takes its tab labels from TITLE. The application's wish list is
 * emptied when the screen is created, and the goods_num button opens MyWishList only if that list
 * has entries, otherwise it shows a prompt.
 */
package com.dh.star.SaleMan;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.dh.star.App.BaseActivity;
import com.dh.star.App.application;
import com.dh.star.Fragment.GoodsFragmentSaleMan1;
import com.dh.star.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsForSaleMan extends BaseActivity implements View.OnClickListener {

    /**
     * Tab labels in display order; its length also sets the page count of the adapter.
     */
    private static final String[] TITLE = new String[]{"健康管理", "生存救援", "健康服务", "品质生活"};

    private ViewPager viewPager;

    private List<Fragment> listFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_for_sale_man);
        findV();
    }

    private void findV() {
        application app = (application) getApplicationContext();
        // Clearing happens only in onCreate, so items added on detail pages stay in the list while
        // this screen remains alive.
        if(app.getFavoriteGoodsList().size() != 0 ) {
            app.getFavoriteGoodsList().clear();
        }
        View iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        ImageView goods_num = (ImageView) findViewById(R.id.goods_num);

        goods_num.setOnClickListener(this);
        listFragment = new ArrayList<>();
        GoodsFragmentSaleMan1 goodsFragmentSaleMan1 = new GoodsFragmentSaleMan1();
        GoodsFragmentSaleMan1 goodsFragmentSaleMan2 = new GoodsFragmentSaleMan1();
        GoodsFragmentSaleMan1 goodsFragmentSaleMan3 = new GoodsFragmentSaleMan1();
        GoodsFragmentSaleMan1 goodsFragmentSaleMan4 = new GoodsFragmentSaleMan1();


         // The fragment at tab position i receives kind i+1, matching the TITLE entry at the same
         // index.
         Bundle b1 = new Bundle();
        b1.putInt("productionKind", 1);
         Bundle b2 = new Bundle();
        b2.putInt("productionKind", 2);
         Bundle b3 = new Bundle();
        b3.putInt("productionKind", 3);
         Bundle b4 = new Bundle();
        b4.putInt("productionKind", 4);
        goodsFragmentSaleMan1.setArguments(b1);
        goodsFragmentSaleMan2.setArguments(b2);
        goodsFragmentSaleMan3.setArguments(b3);
        goodsFragmentSaleMan4.setArguments(b4);
        listFragment.add(goodsFragmentSaleMan1);
        listFragment.add(goodsFragmentSaleMan2);
        listFragment.add(goodsFragmentSaleMan3);
        listFragment.add(goodsFragmentSaleMan4);

        viewPager = (ViewPager) findViewById(R.id.vp_view);
        viewPager.setAdapter(new viewPager(getSupportFragmentManager()));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // setupWithViewPager creates the tabs from the adapter's page titles.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#2fc8c6"));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.goods_num:
                application app = (application) getApplicationContext();
                app.getFavoriteGoodsList().size();
                // An empty wish list shows the prompt instead of opening MyWishList.
                if(app.getFavoriteGoodsList() != null && app.getFavoriteGoodsList().size() != 0 ) {
                    intentAct(MyWishList.class);
                }else {
                    toast(getString(R.string.pleaseSelectFavoriteGoods));
                }

                break;

        }
    }

    /**
     * Serves fragments from listFragment by position; getCount is TITLE.length, so listFragment
     * must hold at least four fragments or getItem goes out of range.
     */
    class viewPager extends FragmentPagerAdapter {

        public viewPager(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            return listFragment.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // With only four pages, the position is always below TITLE.length, so the modulo
            // returns the position unchanged.
            return TITLE[position % TITLE.length];
        }

        @Override
        public int getCount() {
            return TITLE.length;
        }
    }
}
