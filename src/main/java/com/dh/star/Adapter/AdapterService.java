/*
 * Shows a list of service record logs, one row per GetServiceRecordLogs item, as an Android
 * ArrayAdapter. For each row, getView either inflates the adapter_service layout or reuses a
 * recycled row, then fills it through a ViewHolder. The status text and formatted timestamp are
 * copied directly, while the item's image type chooses both the icon and the prefix of the
 * zero-padded order number.
 */
package com.dh.star.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.star.Entity.GetServiceRecordLogs;
import com.dh.star.R;
import com.ido.util.DateUtil;

import java.util.List;

public class AdapterService extends ArrayAdapter<GetServiceRecordLogs> {
    private  Context context;

    /**
     * The list is raw, so its elements must be GetServiceRecordLogs or getItem's result will fail
     * when cast in getView.
     */
    public AdapterService(Context context, List objects) {
        super(context, R.layout.adapter_service,objects);
        this.context=context;

        }


    private class ViewHolder{
        private TextView tv_type,tv_status,tv_order,tv_date;
        private ImageView iv_img;
    }
    /**
     * Holds the holder of the row currently being bound; every getView call reassigns it before
     * use, so no state carries over between rows.
     */
    private ViewHolder mHolder;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row exists, so views are looked up once and cached
        // in the tag; recycled rows reuse the cached holder instead of calling findViewById again.
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.adapter_service,null);
            mHolder=new ViewHolder();
            mHolder.tv_type= (TextView) convertView.findViewById(R.id.tv_type);
            mHolder.tv_status= (TextView) convertView.findViewById(R.id.tv_status);
            mHolder.tv_order= (TextView) convertView.findViewById(R.id.tv_order);
            mHolder.tv_date= (TextView) convertView.findViewById(R.id.tv_date);
            mHolder.iv_img= (ImageView) convertView.findViewById(R.id.iv_img);
            convertView.setTag(mHolder);
        }else {
            mHolder= (ViewHolder) convertView.getTag();
        }

            mHolder.tv_status.setText(getItem(position).getResultinfo());
            mHolder.tv_date.setText(DateUtil.dateToString(getItem(position).getTimestamp()));

        // For example, type 2 with id "42" gives "单号: ZXFW00000042", because %08d pads to eight
        // digits. A non-numeric id, or one outside int range, makes Integer.parseInt throw
        // NumberFormatException.
        switch(getItem(position).getImgType()){
            case 2:
                mHolder.iv_img.setImageResource(R.drawable.zixun_sirenyisheng);
                mHolder.tv_order.setText("单号: ZXFW" + String.format("%08d",Integer.parseInt(getItem(position).getId())));
                break;
            case 3:
                mHolder.iv_img.setImageResource(R.drawable.zhongji_zhongji);
                mHolder.tv_order.setText("单号: ZJFW" + String.format("%08d",Integer.parseInt(getItem(position).getId())));
                break;
            case 4:
                mHolder.iv_img.setImageResource(R.drawable.daoyi_peizhen);
                mHolder.tv_order.setText("单号: YDFW" + String.format("%08d",Integer.parseInt(getItem(position).getId())));
                break;
            default:
                //包括1与以外的，都归为急救
                mHolder.iv_img.setImageResource(R.drawable.jijiu_guonei);
                mHolder.tv_order.setText("单号: JJFW" + String.format("%08d",Integer.parseInt(getItem(position).getId())));
                break;
        }



        return convertView;
    }
}
