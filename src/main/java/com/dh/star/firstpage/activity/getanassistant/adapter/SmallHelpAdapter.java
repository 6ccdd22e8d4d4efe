/*
 * Displays one image per string in a list, loading each with Glide. The adapter is the click
 * listener for every row and forwards the tapped position, read from the view tag set during
 * binding, to the registered OnItemClickListener.
 */
package com.dh.star.firstpage.activity.getanassistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dh.star.R;

import java.util.List;

public class SmallHelpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * The list is held as given, and both counting and binding read it directly.
     */
    List<String> list;
    private Context context;

    public SmallHelpAdapter(Context context, List<String> data) {
        this.context = context;
        this.list = data;
    }


    public interface OnItemClickListener {
        void OnItemClick(View view, int postion);
    }

    private OnItemClickListener monItemClickListener = null;

    @Override
    public void onClick(View v) {
        if (monItemClickListener != null) {
            // Taps are dropped until a listener is set.
            monItemClickListener.OnItemClick(v, (Integer) v.getTag());
        }


    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.monItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.smallhelp_item, parent, false);
        // All rows share this adapter as their listener, and onClick tells them apart by tag.
        view.setOnClickListener(this);
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHodler) {
            // Each string is handed to Glide as the load source for that row's image.
            Glide.with(context).load(list.get(position)).into(((ViewHodler) holder).xnxz_item_img);
        }

        // The position at bind time, cast back to Integer in onClick.
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list != null ? list.size() : 0;
    }

    private static class ViewHodler extends RecyclerView.ViewHolder {
        private ImageView xnxz_item_img;

        public ViewHodler(View view) {
            super(view);
            /*** 绑定控件**/
            xnxz_item_img = (ImageView) view.findViewById(R.id.xnxz_item_img);

        }

    }
}
