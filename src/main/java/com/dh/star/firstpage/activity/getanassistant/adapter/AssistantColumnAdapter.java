/*
 * Shows a row of assistant columns taken from a data bean's column list. Each row gets a
 * background from a fixed three-entry drawable table, a name, and an underline that is visible
 * only on the selected index. The adapter itself is the click listener for every row: each bound
 * row carries its position as a tag, which onClick hands to the registered OnItemClickListener.
 * Callers move the highlight with updateSelectedItem, which rebinds every row.
 */
package com.dh.star.firstpage.activity.getanassistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dh.star.R;
import com.dh.star.bean.assistant.AssistantColumn;

import java.util.List;

public class AssistantColumnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    private Context context;
    private List<AssistantColumn.DataBean.ColumnsBean> columens;

    /**
     * Position of the highlighted column; it starts at 0, so the first column is underlined before
     * any selection is made.
     */
    private int itemIndex=0;

    /**
     * Indexed directly by adapter position in onBindViewHolder, for both the row background and
     * the underline.
     */
    private int background[] = new int[]{R.drawable.cp_bg, R.drawable.zs_bg, R.drawable.wt_bg};
    private int calors[] = new int[]{R.color.assistant_00_background, R.color.assistant_01_background, R.color.assistant_02_background};

    public AssistantColumnAdapter(AssistantColumn.DataBean columen) {
        this.columens = columen.getColumns();
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    private OnItemClickListener monItemClickListener = null;

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are ignored.
        if (monItemClickListener != null) {
            monItemClickListener.onItemClick(v, (Integer) v.getTag());
        }

    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.monItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.column_item, parent, false);
        // One adapter instance listens to all rows, and onClick tells them apart by the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return new ColumnViewHodler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ColumnViewHodler) {

            ((ColumnViewHodler) holder).bgLayout.setBackgroundResource(background[position]);
            ((ColumnViewHodler) holder).comnu_name.setText(columens.get(position).getName());
            ((ColumnViewHodler) holder).line.setBackgroundResource(background[position]);
            // Only the row whose position equals itemIndex shows its line. The others use
            // INVISIBLE rather than GONE, so they keep their layout space and rows don't change
            // size when the selection moves.
            if (itemIndex==position){
                ((ColumnViewHodler) holder).line.setVisibility(View.VISIBLE);
            }else {
                ((ColumnViewHodler) holder).line.setVisibility(View.INVISIBLE);
            }
        }

        // The tag is the position at bind time, read back as an Integer in onClick.
        holder.itemView.setTag(position);

    }
    public void updateSelectedItem(int index) {
        this.itemIndex = index;
        // A full rebind is needed because both the previously selected row and the new one must
        // change their line visibility.
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // A null column list shows no rows.
        return columens != null ? columens.size() : 0;
    }

    private static class ColumnViewHodler extends RecyclerView.ViewHolder {
        private TextView comnu_name;
        private FrameLayout bgLayout;
        private TextView line;
        private TextView color;

        public ColumnViewHodler(View itemView) {
            super(itemView);

            bgLayout = (FrameLayout) itemView.findViewById(R.id.fLayout_comnu_bg);
            comnu_name = (TextView) itemView.findViewById(R.id.comnu_name);
            line = (TextView) itemView.findViewById(R.id.line);
            color = (TextView) itemView.findViewById(R.id.cloro);
        }
    }
}
