/*
 * Shows a fixed set of five stage rows and highlights one of them. getView stores the TextView of
 * each newly inflated row in map_view, keyed by position. setStageposition walks that map,
 * painting the chosen row blue with white text and all other rows white with black text.
 */
package com.dh.star.firstpage.tobetaught.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dh.star.R;
import com.dh.star.firstpage.tobetaught.bean.Stage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StageAdapter extends BaseAdapter {
    private List<Stage.DataBean.ArticlesBean> list;
    private Context context;

    private Map<Integer, TextView> map_view;

    public void setStageposition(int postion) {
        // The loop reads keys 0 through size-1. For example, with three rows stored and postion 1,
        // rows 0 and 2 turn white and row 1 turns blue; a postion outside that range leaves every
        // row white.
        for (int i = 0; i < map_view.size(); i++) {
            map_view.get(i).setBackgroundResource(R.color.white);
            map_view.get(i).setTextColor(context.getResources().getColor(R.color.blackcolor));
            if (postion == i) {
                map_view.get(i).setBackgroundResource(R.color.blue);
                map_view.get(i).setTextColor(context.getResources().getColor(R.color.white));
            }
        }
    }

    public StageAdapter(Context context, List<Stage.DataBean.ArticlesBean> list) {
        this.context = context;
        this.list = list;
        map_view = new HashMap<>();
    }

    @Override
    public int getCount() {
        // The count is fixed at 5 whatever the list size; missing titles are handled by the catch
        // in getView.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.age_item_layout, null, false);
            viewHodler = new ViewHodler(convertView);
            convertView.setTag(viewHodler);

            // Only freshly inflated rows are recorded, under the position they were first created
            // for.
            map_view.put(position, viewHodler.textView);
        } else {//如果convertView不为空，直接去缓存

            viewHodler = (ViewHodler) convertView.getTag();

        }

        // A null list, or one shorter than five entries, throws here, and the row keeps the text
        // it already had.
        try {
            viewHodler.textView.setText(list.get(position).getTitle());
        } catch (Exception e) {
            e.toString();
        }

        return convertView;
    }

    class ViewHodler {
        @BindView(R.id.age_text)
        TextView textView;

        public ViewHodler(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
