/*
 * Fills rows for a list of SalesIncentives records, each showing buyer name, total, product name,
 * purchase time and count, plus a status line and a reward amount. getView reads the record at the
 * position and picks the status texts by getState. It picks the icon, reward and colour by
 * getSmallType. It calls makeTime to render either the arrival date or the days left, both counted
 * from the purchase time plus ten days via AppUtil.
 */
package com.dh.star.myself.a.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.star.R;
import com.dh.star.bean.SalesIncentives;
import com.dh.star.common.utils.AppUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 销售数据列表数据填充类
 */
public class SalesRevenueAdapter extends BaseAdapter {

	List<SalesIncentives> list;
	Context context;
	LayoutInflater layoutInflater;

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public SalesRevenueAdapter(List<SalesIncentives> list, Context context) {
		this.list = list;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is then never asked for one.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		viewHolder holder = null;
		// Only a fresh row is inflated and has its views looked up; recycled rows reuse the holder
		// stored in the tag.
		if (convertView == null) {
			holder = new viewHolder();
			convertView = layoutInflater.inflate(R.layout.adapter_salesrevenue_item,
					null);
			holder.xssy_je_zt_img = (ImageView) convertView
					.findViewById(R.id.xssy_je_zt_img);
			holder.sxsy_name_tv = (TextView) convertView
					.findViewById(R.id.sxsy_name_tv);
			holder.xssy_qian_jia_tv = (TextView) convertView
					.findViewById(R.id.xssy_qian_jia_tv);
			holder.xssy_ze_tv = (TextView) convertView
					.findViewById(R.id.xssy_ze_tv); 
			holder.sxsy_title_tv = (TextView) convertView
					.findViewById(R.id.sxsy_title_tv);
			holder.xssy_time_tv = (TextView) convertView
					.findViewById(R.id.xssy_time_tv);
			holder.xssy_zt_tv = (TextView) convertView
					.findViewById(R.id.xssy_zt_tv);
			holder.xssy_zt_time_tv = (TextView) convertView
					.findViewById(R.id.xssy_zt_time_tv);
			holder.xssy_sl_tv = (TextView) convertView
					.findViewById(R.id.xssy_sl_tv);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		//数据
		holder.sxsy_name_tv.setText(list.get(position).getUserName());//用户昵称
		holder.xssy_ze_tv.setText(list.get(position).getPrice() + "￥");//总额
		holder.sxsy_title_tv.setText(list.get(position).getProName());//商品名称
		// The numeric time is concatenated with an empty string so it is passed as text.
		holder.xssy_time_tv.setText(AppUtil.stampToDate(list.get(position).getTime()+""));//购买时间
		holder.xssy_sl_tv.setText("X"+list.get(position).getCounts());//数量
		//状态
		switch (list.get(position).getState()) {
		case 0:
			holder.xssy_zt_tv.setText("待到账");//状态
			holder.xssy_zt_time_tv.setText(makeTime(list.get(position).getTime()+"",false));//到账时间
			break;
		case 1:
			holder.xssy_zt_tv.setText("已到账");//状态
			holder.xssy_zt_time_tv.setText(makeTime(list.get(position).getTime()+"",true));//到账时间
			break;
		default:
			break;
		}
		//销售类型
		switch (list.get(position).getSmallType()) {
		case 0:
			holder.xssy_je_zt_img.setImageResource(R.drawable.fx_xs_icon);
			holder.xssy_qian_jia_tv.setText("+" + list.get(position).getDraw());
			holder.xssy_qian_jia_tv.setTextColor(context.getResources().getColor(R.color.blackcolor));
			break;
		case 1:
			holder.xssy_je_zt_img.setImageResource(R.drawable.cc_xs_icon);
			holder.xssy_qian_jia_tv.setText("+" + list.get(position).getSmallDraw());
			holder.xssy_qian_jia_tv.setTextColor(context.getResources().getColor(R.color.orangecolor));
			break;
		default:
			break;
		}
		return convertView;
	}
	
	/**
	 * Returns the end date as yyyy-MM-dd when isAlready is true, and otherwise the days remaining
	 * until that date. Any parse or AppUtil failure returns "0".
	 */
	private String makeTime(String tranTime,boolean isAlready){
		String txtC = "0";
		try {
			// Truncates now to a whole multiple of a UTC day and subtracts the zone's raw offset.
			// For example, an offset of 28800000 and a clock of 100000000 give 86400000 - 28800000
			// = 57600000.
			long nowDate = (System.currentTimeMillis() / 86400000) * 86400000
					- TimeZone.getDefault().getRawOffset();
			String time = String.valueOf(nowDate);// 当前时间
			String endTime = AppUtil.addNumDay(tranTime, 10);// 结束时间
			if (isAlready) {//已到账
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				// endTime must be a decimal millisecond count; otherwise the parse throws and the
				// method falls back to "0".
				long lcc_time = new Long(endTime);
				Date d = new Date(lcc_time);
				txtC = sdf.format(d);
			} else {//待到账
				int diffdays = AppUtil.getDistanceDays(endTime, time);// 剩余天数
				txtC = ("剩余" + String.valueOf(diffdays) + "天");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return txtC;
	} 
	 
	class viewHolder {
		ImageView xssy_je_zt_img; // 销售上右钱袋子图片
		TextView sxsy_name_tv; // 用户昵称
		TextView sxsy_title_tv; // 商品名称
		TextView xssy_ze_tv; // 用户购买总额
		TextView xssy_time_tv; // 购买时间
		TextView xssy_zt_tv; // 购买状态
		TextView xssy_zt_time_tv; // 到账时间
		TextView xssy_qian_jia_tv; // 奖励金额
		TextView xssy_sl_tv;// 数量
	}
}
