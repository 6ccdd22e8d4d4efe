/*
 * Shows one row per monthly platform reward record, with the month, sales amount, order count,
 * reward, ratio and level badge. getView caches the row's views in a ViewHolder, together with the
 * layout's original text colors. It then branches on state. State 0 draws a pending row with gray
 * text and placeholder labels. State 1 restores the saved colors and shows the reward, the ratio
 * and the level. getItem and getItemId return placeholders, and the list is used as passed in.
 */
package com.dh.star.myself.a.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.star.R;
import com.dh.star.bean.PlatformRewards;

import java.util.List;

public class PlaformRewardsAdapter extends BaseAdapter {

    /**
     * Held by reference; a null list is treated as empty by getCount.
     */
    List<PlatformRewards> list;
    LayoutInflater layoutInflater;
    Context context;



    public PlaformRewardsAdapter(List<PlatformRewards> list, Context context) {
        this.list = list;
        this.context = context;

    }

    @Override
    public int getCount() {
        return (list != null )? list.size():0 ;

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


        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            // LayoutInflater.from is static, so the inflater comes from context no matter what the
            // field holds.
            convertView = layoutInflater.from(context).inflate(R.layout.adapter_plaformrewards_item, null);

            viewHolder.pyjl_dj_item = (ImageView) convertView.findViewById(R.id.pyjl_dj_item);
            viewHolder.ptjl_month_item = (TextView) convertView.findViewById(R.id.ptjl_month_item);
            viewHolder.ptjl_money_item = (TextView) convertView.findViewById(R.id.ptjl_money_item);
            viewHolder.ptjl_quantity_item = (TextView) convertView.findViewById(R.id.ptjl_quantity_item);
            viewHolder.ptjl_cashback_item = (TextView) convertView.findViewById(R.id.ptjl_cashback_item);
            viewHolder.ptjl_percentage_item = (TextView) convertView.findViewById(R.id.ptjl_percentage_item);
            viewHolder.ptjl_dj_djx = (TextView) convertView.findViewById(R.id.ptjl_dj_djx);
            viewHolder.ptjl_daiding = (TextView) convertView.findViewById(R.id.ptjl_daiding);
            // These colors are saved at inflate time because state 0 turns them gray. State 1 puts
            // them back, so a reused row that once showed a pending record returns to the layout's
            // own colors.
            viewHolder.moneyColors = viewHolder.ptjl_money_item.getTextColors();
            viewHolder.cashbackColors = viewHolder.ptjl_cashback_item.getTextColors();

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }



        // getMonth must be non-null and at least two characters long, or the substring below
        // throws; "201803", for example, gives "03月".
        String date = list.get(position).getMonth();

        // 取月份的最后两位
        String months = date.substring(date.length()-2,date.length())+"月";







        // Only states 0 and 1 are handled; any other state leaves the row's views as they were set
        // before.
        switch (list.get(position).getState()){
            case 0:
                viewHolder.ptjl_money_item.setText(list.get(position).getSale()+"￥");
                viewHolder.ptjl_money_item.setTextColor(context.getResources().getColor(R.color.graycolor));
                // Pending rows hide the level icon and the percentage and show the "待揭晓" and "待定"
                // text views in their place; state 1 switches these visibilities back.
                viewHolder.pyjl_dj_item.setVisibility(View.GONE);
                viewHolder.ptjl_dj_djx.setVisibility(View.VISIBLE);
                viewHolder.ptjl_dj_djx.setText("待揭晓");

                viewHolder.ptjl_quantity_item.setText(list.get(position).getSalecount()+"单");
                viewHolder.ptjl_month_item.setText(months);

                viewHolder.ptjl_percentage_item.setVisibility(View.GONE);
                viewHolder.ptjl_daiding.setVisibility(View.VISIBLE);
                viewHolder.ptjl_daiding.setText("待定");
                viewHolder.ptjl_percentage_item.setTextColor(context.getResources().getColor(R.color.guide_bule));

                viewHolder.ptjl_cashback_item.setTextColor(context.getResources().getColor(R.color.graycolor));
                // While state is 0, the reward cell shows "---" in gray.
                viewHolder.ptjl_cashback_item.setText("---");
                break;

            case 1:

                viewHolder.ptjl_money_item.setText(list.get(position).getSale()+"￥");
                viewHolder.ptjl_money_item.setTextColor(viewHolder.moneyColors);
                viewHolder.pyjl_dj_item.setVisibility(View.VISIBLE);
                viewHolder.ptjl_dj_djx.setVisibility(View.GONE);
                viewHolder.ptjl_percentage_item.setVisibility(View.VISIBLE);
                viewHolder.ptjl_daiding.setVisibility(View.GONE);
                viewHolder.ptjl_quantity_item.setText(list.get(position).getSalecount()+"单");
                viewHolder.ptjl_cashback_item.setTextColor(viewHolder.cashbackColors);
                viewHolder.ptjl_cashback_item.setText("+"+list.get(position).getReward());
                // The ratio is scaled to a percentage and cast to int, which truncates: 0.155
                // becomes 15, shown as "15%".
                viewHolder.ptjl_percentage_item.setText((int) (list.get(position).getRatio()*100)+"%");

                // Levels 0 to 4 set both the badge background and the month text with a level
                // suffix; other levels set neither.
                switch (list.get(position).getLevel()) {
                    case 0:
                        viewHolder.pyjl_dj_item.setBackgroundResource(R.drawable.putong2x);
                        viewHolder.ptjl_month_item.setText(months+"  "+"(普通)");
                        break;
                    case 1:
                        viewHolder.pyjl_dj_item.setBackgroundResource(R.drawable.tongpai2x);
                        viewHolder.ptjl_month_item.setText(months+"  "+"(铜牌)");
                        break;
                    case 2:
                        viewHolder.pyjl_dj_item.setBackgroundResource(R.drawable.jinpai2x);
                        viewHolder.ptjl_month_item.setText(months+"  "+"(金牌)");
                        break;
                    case 3:
                        viewHolder.pyjl_dj_item.setBackgroundResource(R.drawable.chaoji2x);
                        viewHolder.ptjl_month_item.setText(months+"  "+"(超级)");
                        break;
                    case 4:
                        viewHolder.pyjl_dj_item.setBackgroundResource(R.drawable.zhongji2x);
                        viewHolder.ptjl_month_item.setText(months+"  "+"(终极)");
                        break;


                }
                break;

        }


        return convertView;
    }
    class ViewHolder{

        ImageView pyjl_dj_item;
        TextView ptjl_month_item;
        TextView ptjl_money_item;
        TextView ptjl_quantity_item;
        TextView ptjl_cashback_item;
        TextView ptjl_percentage_item;
        TextView ptjl_dj_djx;
        TextView ptjl_daiding;
        /**
         * Text colors as inflated from the layout, reapplied by state 1 after state 0 has grayed
         * them.
         */
        ColorStateList moneyColors;
        ColorStateList cashbackColors;


    }
}
