/*
 * Binds GetMallListOnline items to grid cells. ArrayAdapter holds the list and supplies the count
 * and items, while getView inflates adapter_tab02_mall when no recycled cell is given and fills
 * the image, name, sale price and original price.
 */
package com.dh.star.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.star.Entity.GetMallListOnline;
import com.dh.star.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 商城商品宫格: 图片、名称、特价和划掉的原价
 */
public class AdapterTab02Mall extends ArrayAdapter<GetMallListOnline> {
    private Context context;

    public AdapterTab02Mall(Context context, List<GetMallListOnline> objects) {
        super(context, R.layout.adapter_tab02_mall, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tab02_mall, parent, false);
        }
        GetMallListOnline item = getItem(position);
        ImageView iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_price_s = (TextView) convertView.findViewById(R.id.tv_price_s);
        TextView tv_price_o = (TextView) convertView.findViewById(R.id.tv_price_o);
        // Picasso loads the image by URL into the ImageView; loading into the same view again when
        // the cell is recycled replaces the earlier request.
        Picasso.with(context).load(item.getIconurl()).into(iv_icon);
        tv_name.setText(item.getProduct_name());
        tv_price_s.setText("￥" + item.getPrice_s());
        // setFlags replaces the paint's whole flag set with the strike-through flag alone. It runs
        // on every bind, because recycled cells reuse the same TextView.
        tv_price_o.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_price_o.setText("￥" + item.getPrice_o());
        return convertView;
    }
}
