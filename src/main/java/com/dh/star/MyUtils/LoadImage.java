/*
 * Binds an image URL into an ImageView through the xUtils image loader. It logs whether the
 * picture came from the cache or from the network. On error or cancellation it shows a short
 * "network busy" toast using the stored context.
 */
package com.dh.star.MyUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;

import org.xutils.common.Callback;
import org.xutils.x;

public class LoadImage {
Context context;
    public LoadImage(Context context){
        this.context=context;
    }
    public void loadImage(final ImageView img, final String url){
        x.image().bind(img,url, new Callback.CacheCallback<Drawable>() {
            @Override
            public boolean onCache(Drawable result) {
                LogUtils.i("图片加载使用缓存中");
                img.setImageDrawable(result);
                // Returning true accepts the cached drawable as the result for this view.
                return true;
            }
            @Override
            public void onSuccess(Drawable result) {
                LogUtils.i("图片加载从网络获取");
                img.setImageDrawable(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(context,"网络忙",Toast.LENGTH_SHORT).show();
                // The failing URL is put in the log tag so an error can be matched to its image.
                Log.i("图片错误:"+url,ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(context,"网络忙",Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onFinished() {
            }

        });

    }//图片加载
}
