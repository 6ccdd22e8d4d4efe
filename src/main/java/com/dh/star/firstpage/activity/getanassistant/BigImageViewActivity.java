/*
 * Pages horizontally through a list of image URLs passed in the intent under the POUDUCTARRT key,
 * showing one full-width image per page loaded with Glide. The adapter reads the list it is given,
 * and a missing extra gives an empty pager.
 */
package com.dh.star.firstpage.activity.getanassistant;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dh.star.R;
import com.dh.star.bean.assistant.ProductAnalysis;
import com.dh.star.common.activity.BaseActivity;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 长图查看
 */

public class BigImageViewActivity extends BaseActivity {
    private List<ProductAnalysis.DataBean.ArticlesBean> list=new ArrayList<>();
    private  ProductAnalysis.DataBean.ArticlesBean articlesBean;
    public static final String POUDUCTARRT="pouductArrt";
    public static final String BUNDLER_POUDUCT="bundler_pouduct";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image_view);
        goBack(findViewById(R.id.back));
        ArrayList<String> arrayList=getIntent().getStringArrayListExtra(POUDUCTARRT);
        final RollPagerView rollPagerView=(RollPagerView)findViewById(R.id.viewPager);
        rollPagerView.setAdapter(new PagerAdapter(arrayList));
        // pause() is posted to the pager's message queue, so it runs after the adapter is set and
        // the view is attached rather than during onCreate.
        rollPagerView.post(new Runnable() {
            @Override
            public void run() {
                rollPagerView.pause();
            }
        });

    }
    private class PagerAdapter extends StaticPagerAdapter{
        ArrayList<String> arrayList;
        public PagerAdapter(ArrayList<String> arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public View getView(ViewGroup container, int position) {
            Context context=BigImageViewActivity.this;
            // Each page gets a new ImageView, and Glide loads the URL at that position into it
            // asynchronously.
            ImageView imageView = new ImageView(container.getContext());
            Glide.with(context).load(arrayList.get(position)).into(imageView);
            // FIT_CENTER scales the image to fit inside the view, so a long image is shown whole.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return imageView;
        }

        @Override
        public int getCount() {
            // A null list means zero pages; otherwise there is one page per URL, so three URLs
            // give positions 0 to 2.
            return arrayList==null?0:arrayList.size();
        }


    }

}
