/*
 * Fills search-record rows, each showing up to three tag titles and a gender icon. getView
 * inflates a row only when no recycled view is passed in, caching its ViewHolder in the view's
 * tag. It then resets all four views and fills them from the record's tag list. getItem always
 * returns null and getItemId always returns 0.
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

import com.bumptech.glide.Glide;
import com.dh.star.R;
import com.dh.star.firstpage.tobetaught.bean.RecorDing;

import java.util.List;

public class RecordingAdapter extends BaseAdapter {
    private Context context;
    private List<RecorDing.DataBean.SaleSearchRecsBean> list;
    public RecordingAdapter(Context context,List<RecorDing.DataBean.SaleSearchRecsBean> list) {
        this.list=list;
        this.context=context;
    }

    @Override
    public int getCount() {
        return list!=null?list.size():0;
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
        ViewHolder holder = null;
        if (convertView==null){
            // With a null parent and attach false, layout params from the row's root element are
            // not applied.
            convertView= LayoutInflater.from(context).inflate(R.layout.recording_item_layout,null,false);
        holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {//如果convertView不为空，直接去缓存
            holder= (ViewHolder) convertView.getTag();
        }
        List<RecorDing.DataBean.SaleSearchRecsBean.ItemTag> tagList = list.get(position).getTagList();
        // Indexes 1 and 2 are read only when the tag list is long enough to hold them.
        holder.age_text.setText("");
        holder.gebder_text.setText("");
        holder.stage_text.setText("");
        holder.tx_img.setImageDrawable(null);
        if (tagList!=null&&tagList.size()>0){

            // Index 1 goes into age_text, index 0 into gebder_text and index 2 into stage_text.
            if (tagList.size()>1&&tagList.get(1)!=null){
                holder.age_text.setText(tagList.get(1).getTitle());
                // A tag titled "女" or "男" loads the matching drawable. Tags are checked in the
                // order 1, 0, 2, so the load from the last matching index is issued last. For
                // example, the tags ["男", "女"] request g for index 1 and then b for index 0.
                if (tagList.get(1).getTitle().equals("女")){
                    Glide.with(context).load(R.drawable.g).into(holder.tx_img);
                }else  if (tagList.get(1).getTitle().equals("男")){
                    Glide.with(context).load(R.drawable.b).into(holder.tx_img);
                }
            }
            if (tagList.get(0)!=null){
                holder.gebder_text.setText(tagList.get(0).getTitle());
                if (tagList.get(0).getTitle().equals("女")){
                    Glide.with(context).load(R.drawable.g).into(holder.tx_img);
                }else if (tagList.get(0).getTitle().equals("男")){
                    Glide.with(context).load(R.drawable.b).into(holder.tx_img);
                }
            }
            if (tagList.size()>2&&tagList.get(2)!=null){
                holder.stage_text.setText(tagList.get(2).getTitle());
                if (tagList.get(2).getTitle().equals("女")){
                    Glide.with(context).load(R.drawable.g).into(holder.tx_img);
                }else if (tagList.get(2).getTitle().equals("男")){
                    Glide.with(context).load(R.drawable.b).into(holder.tx_img);
                }
            }

        }


        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.recording_img)
        ImageView tx_img;
        @BindView(R.id.age_recording)
        TextView age_text;
        @BindView(R.id.gender_recording)
        TextView gebder_text;
        @BindView(R.id.stage_recording)
        TextView stage_text;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
