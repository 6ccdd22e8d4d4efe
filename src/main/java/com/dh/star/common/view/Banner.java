/*
 * Shows a list of picture URLs as swipeable pages inside a FrameLayout, with a ViewPager filling
 * it and a row of dots laid over its bottom. The setters only store settings. start() builds a
 * pager adapter from a copy of the URLs, rebuilds the dots and schedules the nextPage runnable,
 * which advances one page every DELAY_TIME ms and re-posts itself on the main-thread handler. A
 * page-change listener keeps the highlighted dot in step with the pager, whether a page turned by
 * swipe or by the runnable.
 */
package com.dh.star.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: pages of pictures (URLs loaded through the image loader) that turn by themselves while
 * auto-play is on, with an optional row of dots marking the current page. A tap on a picture
 * reports its position to the OnBannerListener.
 * <p>
 * Use: setBannerStyle, setImageLoader, setImages, setIndicatorGravity, setOnBannerListener, then
 * start(); startAutoPlay()/stopAutoPlay() follow the host's start and stop.
 */
public class Banner extends FrameLayout {

    /** setBannerStyle: no indicator. */
    public static final int NOT_INDICATOR = 0;
    /** setBannerStyle: a dot per picture, the current one highlighted. */
    public static final int CIRCLE_INDICATOR = 1;

    /** setIndicatorGravity values. */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    /** Time each picture stays before the next, in ms. */
    private static final long DELAY_TIME = 3000;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * Bound to the main looper, so nextPage runs on the UI thread, where it may change the pager.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> imageUrls = new ArrayList<String>();
    private final List<ImageView> dots = new ArrayList<ImageView>();

    /**
     * The style is read only in buildDots, so a change takes effect at the next start().
     */
    private int bannerStyle = CIRCLE_INDICATOR;
    private GlideImageLoader imageLoader;
    private OnBannerListener listener;
    /**
     * On by default, so start() alone begins turning pages; stopAutoPlay clears it, and nextPage
     * then stops re-posting itself.
     */
    private boolean autoPlay = true;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // Wraps from the last page to the first: with 3 pictures, page 2 goes to (2 + 1) % 3 =
            // 0. With fewer than 2 pictures, or with auto-play off, the chain ends here until
            // start() or startAutoPlay posts it again.
            int count = imageUrls.size();
            if (count > 1 && autoPlay) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                handler.postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        // Default place for the dots is bottom centre, 8 dp above the edge; setIndicatorGravity
        // later edits these same params.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(indicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    public void setImageLoader(GlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setImages(List<String> imageUrls) {
        // Copies the list, so later edits to the caller's list are not seen; the pager picks up
        // the new URLs only at start().
        this.imageUrls.clear();
        if (imageUrls != null) {
            this.imageUrls.addAll(imageUrls);
        }
    }

    public void setIndicatorGravity(int type) {
        int gravity;
        switch (type) {
            case LEFT:
                gravity = Gravity.LEFT;
                break;
            case RIGHT:
                gravity = Gravity.RIGHT;
                break;
            default:
                gravity = Gravity.CENTER_HORIZONTAL;
                break;
        }
        // The cast holds because the constructor added the indicator with FrameLayout params. LEFT
        // and RIGHT pick a side; CENTER or any other value centres the dots.
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.gravity = Gravity.BOTTOM | gravity;
        indicator.setLayoutParams(params);
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the pictures set so far from the first one, and turns them if auto-play is on.
     */
    public void start() {
        // Clearing first keeps a single nextPage chain when start() is called again.
        handler.removeCallbacks(nextPage);
        // The adapter gets its own copy, so a later setImages does not change the count it has
        // already reported to the pager.
        viewPager.setAdapter(new ImagePagerAdapter(new ArrayList<String>(imageUrls)));
        buildDots();
        selectDot(0);
        if (autoPlay) {
            handler.postDelayed(nextPage, DELAY_TIME);
        }
    }

    public void startAutoPlay() {
        autoPlay = true;
        // Removing before posting keeps only one turn pending, even when this is called
        // repeatedly.
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, DELAY_TIME);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        handler.removeCallbacks(nextPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the pending turn once the view leaves the window; autoPlay keeps its value.
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private void buildDots() {
        indicator.removeAllViews();
        dots.clear();
        // No dots for NOT_INDICATOR or for fewer than 2 pictures; the dot list is then empty, so
        // selectDot changes nothing.
        if (bannerStyle != CIRCLE_INDICATOR || imageUrls.size() < 2) {
            indicator.setVisibility(View.GONE);
            return;
        }
        indicator.setVisibility(View.VISIBLE);
        int size = dp(8);
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicator.addView(dot, params);
            dots.add(dot);
        }
    }

    private void selectDot(int position) {
        for (int i = 0; i < dots.size(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // The current dot is opaque white; the others are white at half alpha (0x80).
            circle.setColor(i == position ? Color.WHITE : Color.argb(0x80, 0xFF, 0xFF, 0xFF));
            dots.get(i).setImageDrawable(circle);
        }
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 8 dp at density 1.5 is 12 + 0.5, truncated to 12, and 3 dp
        // gives 4.5 + 0.5 = 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class ImagePagerAdapter extends PagerAdapter {
        private final List<String> urls;

        ImagePagerAdapter(List<String> urls) {
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page's ImageView itself as the key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                imageLoader.displayImage(container.getContext(), urls.get(position), imageView);
            }
            // position is captured for each page, so the listener gets the index into the copied
            // URL list.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
