/*
 * Binds Cart items into cart_list_item rows through BaseQuickAdapter, showing only each item's
 * icon, which Glide loads from its URL.
 */
package com.dh.star.product.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dh.star.R;
import com.dh.star.bean.Cart;

import java.util.List;

public class CartAdapter extends BaseQuickAdapter<Cart, BaseViewHolder> {

    public CartAdapter(List<Cart> casasduplex) {
        super(R.layout.cart_list_item, casasduplex);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Cart casasduplex) {

        ImageView image = baseViewHolder.getView(R.id.imageView);

        // Only the image is bound, and mContext is the context supplied by BaseQuickAdapter.
        Glide.with(mContext).load(casasduplex.getIconurl()).into(image);


    }
}
