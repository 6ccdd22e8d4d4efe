/*
 * List adapter that shows one age-stage row per Age article, with the article title in a single
 * TextView. Rows are recycled through a ViewHolder kept in the view's tag and filled by
 * ButterKnife.
 */
package com.dh.star.firstpage.tobetaught.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dh.star.R;
import com.dh.star.firstpage.tobetaught.bean.Age;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
    年龄段适配器类
*/
public class AgeAdapyer extends BaseAdapter {
     private List<Age.DataBean.ArticlesBean> list;
     private Context context;
     Map<Integer,View> viewMap;
     Map<Integer,ImageView> imageViewMap;

    public AgeAdapyer(Context context, List<Age.DataBean.ArticlesBean> list) {
        this.context = context;
        this.list = list;
        viewMap = new HashMap<Integer,View>();
        imageViewMap = new HashMap<Integer,ImageView>();
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so no row is asked for.
        return  list!=null?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are not exposed, so callers must read the list directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHodler;
        // A fresh row is inflated and tagged with its holder only when no recycled view is given;
        // otherwise the tagged holder is reused.
        if (convertView ==null){
             convertView = LayoutInflater.from(context).inflate(R.layout.stage_item_layout,null,false);
             viewHodler = new ViewHolder(convertView);
             convertView.setTag(viewHodler);
        }else {
            viewHodler= (ViewHolder) convertView.getTag();
        }
        // Any failure reading or setting the title is swallowed, leaving the recycled row's old
        // text in place.
        try {
            viewHodler.textView.setText(list.get(position).getTitle());
        }catch (Exception e){}
        return convertView;
    }
    class ViewHolder {
        @BindView(R.id.stage_text_item)
        TextView textView;
        public ViewHolder(View view) {
            // ButterKnife fills textView from the view with id stage_text_item.
            ButterKnife.bind(this,view);
        }
    }
}
