package com.dh.star.common.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads the banner's pictures (URLs) into their ImageViews with Glide.
 */
public class GlideImageLoader {

    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
