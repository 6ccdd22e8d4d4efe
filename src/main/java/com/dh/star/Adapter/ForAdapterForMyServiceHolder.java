/*
 * Looks up a cell's icon and label views once, when the holder is created. The adapter that binds
 * the cell can then set them through these public fields without repeated findViewById calls.
 */
package com.dh.star.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.star.R;

/**
 * AdapterForMyService 的一格(layout_service_adapter): 服务图标与服务名
 */
public class ForAdapterForMyServiceHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView tv;

    public ForAdapterForMyServiceHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.imageView);
        tv = (TextView) itemView.findViewById(R.id.tv);
    }
}
