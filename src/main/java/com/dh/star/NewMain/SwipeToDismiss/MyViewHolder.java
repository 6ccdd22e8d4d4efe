/*
 * Holds one row's views, looked up by id when the holder is created. ItemRemoveRecyclerView casts
 * every row's holder to this type and scrolls layout to slide the row.
 */
package com.dh.star.NewMain.SwipeToDismiss;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.star.R;

/**
 * 消息类型的一行(recyclerview_item_layout).
 * layout 是可左右滑动的整行, 其中先是内容(与行同宽), 后是右侧滑出的删除按钮 delete.
 */
public class MyViewHolder extends RecyclerView.ViewHolder {
    public ImageView typepic;
    public TextView typename;
    public TextView content;
    public TextView time;
    public LinearLayout layout;
    public TextView delete;

    public MyViewHolder(View itemView) {
        super(itemView);
        typepic = (ImageView) itemView.findViewById(R.id.typepic);
        typename = (TextView) itemView.findViewById(R.id.typename);
        content = (TextView) itemView.findViewById(R.id.content);
        time = (TextView) itemView.findViewById(R.id.time);
        layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
        // The measured width of this button sets how far a row can be swiped.
        delete = (TextView) itemView.findViewById(R.id.item_delete);
    }
}
