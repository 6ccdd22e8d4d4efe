/*
 * Shows one gender icon per article record. getView reuses a holder cached in the row's tag or
 * inflates a new row. It then picks drawable b when the title is "男" and g for any other title.
 */
package com.dh.star.firstpage.tobetaught.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dh.star.R;
import com.dh.star.firstpage.tobetaught.bean.Sex;

import java.util.List;

public class SexAdapter extends BaseAdapter {
    private Context context;
    private List<Sex.DataBean.ArticlesBean> list;

    public SexAdapter(Context context, List<Sex.DataBean.ArticlesBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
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
        ViewHdoler viewHdoler = null;
        if (convertView == null) {
            viewHdoler = new ViewHdoler();
            convertView = LayoutInflater.from(context).inflate(R.layout.sexitem, null, false);
            // This holder is filled by findViewById rather than ButterKnife, so no binding class
            // is involved.
            viewHdoler.imageView = (ImageView) convertView.findViewById(R.id.sex_img_item);
            convertView.setTag(viewHdoler);
        } else {
            viewHdoler = (ViewHdoler) convertView.getTag();
        }
        // Any title other than "男", including an empty one, gets the g drawable; a null title
        // throws here.
        if (list.get(position).getTitle().equals("男")) {
            Glide.with(context).load(R.drawable.b).into(viewHdoler.imageView);
        } else {
            Glide.with(context).load(R.drawable.g).into(viewHdoler.imageView);
        }
        return convertView;
    }

    class ViewHdoler {
        ImageView imageView;
    }
}
