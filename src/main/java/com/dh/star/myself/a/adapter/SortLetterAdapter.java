/*
 * Binds items into rows of sort_list_item, asking subclasses for each item's letter and display
 * name. A row shows its letter header only when its letter differs from the row above, so each
 * letter gets a single header only if the list is already ordered by letter. Rows reuse recycled
 * views through a ViewHolder kept in the view's tag.
 */
package com.dh.star.myself.a.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.star.R;

import java.util.List;

/**
 * A list sorted by sort letter: the first item of each letter shows the letter above its name.
 */
public abstract class SortLetterAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> list;

    protected SortLetterAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never calls getView against it.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.sort_list_item, null);
            viewHolder.sort_catalog = (TextView) convertView.findViewById(R.id.sort_catalog);
            viewHolder.sort_title = (TextView) convertView.findViewById(R.id.sort_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        T item = list.get(position);
        String letter = sortLetters(item);
        // Compares with the previous item's letter: letters A, A, B at positions 0, 1, 2 show
        // headers at 0 and 2 and hide it at 1, and position 0 always shows one.
        if (position == 0 || !letter.equals(sortLetters(list.get(position - 1)))) {
            viewHolder.sort_catalog.setVisibility(View.VISIBLE);
            viewHolder.sort_catalog.setText(letter);
        } else {
            viewHolder.sort_catalog.setVisibility(View.GONE);
        }
        viewHolder.sort_title.setText(name(item));
        return convertView;
    }

    protected abstract String sortLetters(T item);

    protected abstract String name(T item);

    class ViewHolder {
        TextView sort_catalog;
        TextView sort_title;
    }
}
