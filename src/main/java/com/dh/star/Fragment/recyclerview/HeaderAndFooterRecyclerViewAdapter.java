/*
 * Lays out one position range with headers first, then the inner adapter's items, then footers.
 * For example, with 2 headers, 5 items and 1 footer, positions 0-1 are headers, 2-6 map to inner
 * positions 0-4, and 7 is the footer. getItemViewType gives each header and footer its own type
 * from two reserved ranges near Integer.MIN_VALUE, and onCreateViewHolder maps such a type back to
 * the stored view. Changes the inner adapter reports are shifted by the header count and passed
 * on.
 */
package com.dh.star.Fragment.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView adapter and shows header views before its items and footer views after
 * them. HeaderSpanSizeLookup asks it which positions are headers or footers.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** view types of headers start here, footers at TYPE_FOOTER_VIEW; the inner adapter's types pass through */
    private static final int TYPE_HEADER_VIEW = Integer.MIN_VALUE;
    /**
     * This value is -1073741824, leaving about a billion header types before it. The inner adapter
     * must keep its own types out of both ranges, or onCreateViewHolder takes them for headers or
     * footers.
     */
    private static final int TYPE_FOOTER_VIEW = Integer.MIN_VALUE / 2;

    private RecyclerView.Adapter<RecyclerView.ViewHolder> mInnerAdapter;
    private List<View> mHeaderViews = new ArrayList<>();
    private List<View> mFooterViews = new ArrayList<>();

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter) {
        this.mInnerAdapter = innerAdapter;
        // The inner adapter's changes are passed on, its positions moved past the headers.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // For example, with 2 headers, an inner change at position 3 is reported at
                // position 5.
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Moves are not shifted but reported as a full refresh, which redraws every row.
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View header) {
        mHeaderViews.add(header);
        // Refreshes everything, since every later position shifts by one.
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        mFooterViews.add(footer);
        // Footers come last, so only the total count grows, but a full refresh is still issued.
        notifyDataSetChanged();
    }

    public boolean isHeader(int position) {
        // Headers occupy positions 0 to size-1; with no headers this is always false.
        return position >= 0 && position < mHeaderViews.size();
    }

    public boolean isFooter(int position) {
        // Footers start right after the last inner item; with 3 headers and 4 items the first
        // footer is at position 7.
        int footerStart = mHeaderViews.size() + mInnerAdapter.getItemCount();
        return position >= footerStart && position < footerStart + mFooterViews.size();
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mInnerAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // Header i gets type MIN_VALUE + i, so each header has a distinct type and gets its
            // own holder.
            return TYPE_HEADER_VIEW + position;
        }
        if (isFooter(position)) {
            // Footer j, counted from the first footer, gets TYPE_FOOTER_VIEW + j. With 2 headers
            // and 5 items, position 7 gives TYPE_FOOTER_VIEW + 0.
            return TYPE_FOOTER_VIEW + position - mHeaderViews.size() - mInnerAdapter.getItemCount();
        }
        // Inner items keep the inner adapter's own type, asked for at the shifted position.
        return mInnerAdapter.getItemViewType(position - mHeaderViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER_VIEW && viewType < TYPE_HEADER_VIEW + mHeaderViews.size()) {
            // The stored header view is used as it is; nothing is inflated.
            return new ViewHolder(mHeaderViews.get(viewType - TYPE_HEADER_VIEW));
        }
        if (viewType >= TYPE_FOOTER_VIEW && viewType < TYPE_FOOTER_VIEW + mFooterViews.size()) {
            return new ViewHolder(mFooterViews.get(viewType - TYPE_FOOTER_VIEW));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position) || isFooter(position)) {
            // Headers and footers are shown as given, so there is nothing to bind.
            return;
        }
        // Holders for these positions come from the inner adapter's onCreateViewHolder, since
        // their types are the inner ones.
        mInnerAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
    }

    /** holds a header or footer view as it is */
    private static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
