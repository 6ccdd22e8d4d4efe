/*
 * Hosts a two-page ViewPager, product management at index 0 and orders at index 1, under a two-tab
 * strip. A tab click and a swipe both go through changeIcon, which moves the pager and recolours
 * the tabs, so the highlight follows the visible page either way. A HedlthInfo.DataBean may come
 * in the launching intent, and its getInfo value is forwarded to HedlthPreviewActivity by the
 * preview button. A "from" extra of "order" opens the orders page first.
 */
package com.dh.star.healthhall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dh.star.R;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.firstpage.activity.getanassistant.adapter.ViewPagerAdapter;
import com.dh.star.healthhall.bean.HedlthInfo;
import com.dh.star.healthhall.fragment.OrderFragemnt;
import com.dh.star.healthhall.fragment.PouductManagementFragemnt;

import java.util.ArrayList;
import java.util.List;

public class healthManagementActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Key of the Bundle that wraps the Serializable under HedlthInfoSerializable. The same key
     * pair is used for the incoming extra and for the preview intent.
     */
    public static String HedlthInfoBundle = "falg_bundle";
    public static String HedlthInfoSerializable = "falg_serializable";
    private ViewPager myViewPager;
    private TextView pouduct_text;
    private TextView pouduct_coloer;
    private TextView order_text;
    private TextView order_coloer;
    private FrameLayout order_fra;
    private FrameLayout pouduct_fra;
    private PouductManagementFragemnt pouductfragemnt;
    private OrderFragemnt orderfragment;

    private List<Fragment> listfragment;
    private ViewPagerAdapter viewPagerAdapter;
    private FragmentManager fragmentManager;
    private Bundle bundle;
    private TextView preview;
    private HedlthInfo.DataBean infoBean;
    private String from;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hedlth_manager);
        goBack(findViewById(R.id.back));
        initviews();
        initPager();
    }

    private void initviews() {
        // Either the bundle or the bean may be absent; infoBean then stays null and the preview
        // button does nothing.
        if (getIntent().getBundleExtra(HedlthInfoBundle) != null) {
            if (getIntent().getBundleExtra(HedlthInfoBundle).getSerializable(HedlthInfoSerializable) != null) {
                infoBean = (HedlthInfo.DataBean) getIntent().getBundleExtra(HedlthInfoBundle).getSerializable(HedlthInfoSerializable);
            }
        }
        from = getIntent().getStringExtra("from");
        myViewPager = (ViewPager) findViewById(R.id.hedlth_view_pager);
        pouduct_text = (TextView) findViewById(R.id.pouduct_text);
        pouduct_coloer = (TextView) findViewById(R.id.pouduct_coloer);
        order_text = (TextView) findViewById(R.id.order_text);
        order_coloer = (TextView) findViewById(R.id.order_coloer);
        order_fra = (FrameLayout) findViewById(R.id.order_fra);
        pouduct_fra = (FrameLayout) findViewById(R.id.pouduct_fra);
        order_fra.setOnClickListener(this);
        pouduct_fra.setOnClickListener(this);
        preview = (TextView) findViewById(R.id.preview);
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoBean == null) {
                    return;
                }
                Intent intent = new Intent(healthManagementActivity.this, HedlthPreviewActivity.class);
                bundle = new Bundle();
                // Only the nested info object is sent, under the same keys that carried the whole
                // bean in.
                bundle.putSerializable(HedlthInfoSerializable, infoBean.getInfo());
                intent.putExtra(HedlthInfoBundle, bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (myViewPager != null) {
            // Undoes the addOnPageChangeListener from initPager, so the pager no longer calls back
            // into this activity.
            myViewPager.removeOnPageChangeListener(this);
        }
        super.onDestroy();
    }

    public void initPager() {
        // The order of adding sets the page indexes that changeIcon and onPageSelected rely on: 0
        // is products and 1 is orders.
        listfragment = new ArrayList<Fragment>();
        pouductfragemnt = new PouductManagementFragemnt();
        listfragment.add(pouductfragemnt);
        orderfragment = new OrderFragemnt();
        listfragment.add(orderfragment);
        fragmentManager = getSupportFragmentManager();
        viewPagerAdapter = new ViewPagerAdapter(fragmentManager, listfragment);
        myViewPager.setAdapter(viewPagerAdapter);
        myViewPager.addOnPageChangeListener(this);
        // Any other value leaves page 0 selected with the tab colours untouched.
        if ("order".equals(from)) {
            changeIcon(R.id.order_fra);
            myViewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onClick(View v) {
        changeIcon(v.getId());
    }

    /**
     * Takes a tab view id, not a page index, and ignores unknown ids. The chosen tab gets a blue
     * underline and black text; the other gets a transparent underline and gray text.
     */
    public void changeIcon(int i) {
        switch (i) {
            case R.id.pouduct_fra:
                // When reached from onPageSelected, the pager is already on this page, so
                // ViewPager does not report it again and the two methods do not loop.
                myViewPager.setCurrentItem(0);
                pouduct_coloer.setBackgroundResource(R.color.blue);
                pouduct_text.setTextColor(getResources().getColor(R.color.black));
                order_coloer.setBackgroundResource(R.color.transparent);
                order_text.setTextColor(getResources().getColor(R.color.graycolor));
                break;
            case R.id.order_fra:
                myViewPager.setCurrentItem(1);
                pouduct_coloer.setBackgroundResource(R.color.transparent);
                pouduct_text.setTextColor(getResources().getColor(R.color.graycolor));
                order_coloer.setBackgroundResource(R.color.blue);
                order_text.setTextColor(getResources().getColor(R.color.black));
                break;

            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Maps the page index back to a tab id so a swipe recolours the tabs just as a click does.
        changeIcon(position==0?R.id.pouduct_fra:R.id.order_fra);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
