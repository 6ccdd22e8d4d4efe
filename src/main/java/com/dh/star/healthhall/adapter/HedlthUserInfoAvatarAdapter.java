/*
 * Shows a list of avatar images in which only one checkmark is visible at a time. Each position's
 * view is inflated once, cached in map_view, and returned on every later call instead of recycling
 * convertView. Each new view's checkmark is appended to maps in the order views are created.
 * setPosition shows the checkmark at one index of maps and hides all the others.
 */
package com.dh.star.healthhall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dh.star.R;
import com.dh.star.healthhall.bean.Avatar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HedlthUserInfoAvatarAdapter extends BaseAdapter {

    private Context context;

    private  List<Avatar.DataBean.ArticlesBean> list;

    /**
     * Maps each position to the one view built for it; entries are never removed.
     */
    private Map<Integer,View> map_view;

    /** 选中对号集合*/
    private List<View> maps;

    public HedlthUserInfoAvatarAdapter(List<Avatar.DataBean.ArticlesBean> list, Context context) {
        this.list = list;
        this.context = context;
        this.maps=new ArrayList<>();
        this.map_view = new HashMap<>();
    }

    @Override
    public int getCount() {
        return list!=null?list.size():0;
    }

    public void setPosition(int position){

     // Indexes follow the order in which views were created, not list positions directly. For
     // example, with three views, setPosition(1) shows index 1 and hides 0 and 2; a position at or
     // beyond maps.size() hides them all.
     for (int i=0;i<maps.size();i++){
         if (position==i){
             maps.get(position).setVisibility(View.VISIBLE);
         }else {
             maps.get(i).setVisibility(View.INVISIBLE);
         }
     }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler=null;
        // 每个位置的视图只创建一次并缓存，不复用 convertView
        if (map_view.get(position)==null){
            viewHodler = new ViewHodler();
            // Inflated without a parent, and the image is loaded only here, so a cached row is
            // never reloaded on later calls.
            convertView = LayoutInflater.from(context).inflate(R.layout.hedltnavatar_item, null,false);
            viewHodler.imageView = (ImageView) convertView.findViewById(R.id.avatar_item_imgs);
            viewHodler.avatar_correct = (ImageView) convertView.findViewById(R.id.avatar_correct);
            map_view.put(position,convertView);
            maps.add(viewHodler.avatar_correct);
            convertView.setTag(viewHodler);
            if (list!=null) {
                Glide.with(context).load(list.get(position).getImageUrl()).into(viewHodler.imageView);
            }

        }


        // The cached view for this position is returned and convertView is ignored.
        return map_view.get(position);
    }

    class ViewHodler{
        private ImageView imageView;
        private  ImageView  avatar_correct;


    }
}
