/*
 * Binds operation log records to rows: a title picked from the log type, the event time, and up to
 * seven optional values (reading, dial result, dialled number, call duration, heart rate, low and
 * high), each hidden when its string is empty. Every optional view has its visibility set on both
 * branches of each bind, so reused rows do not show fields left over from an earlier item. Rows
 * reuse a holder kept in the view's tag.
 */
package com.dh.star.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dh.star.Entity.GetOptLog;
import com.dh.star.R;

import java.util.List;

public class AdapterOptLog extends ArrayAdapter<GetOptLog> {

	private Context context;
	private ViewHolder mHolder;

	public AdapterOptLog(Context context, List objects) {
		super(context, R.layout.adapter_device_opt_log, objects);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_device_opt_log, null);
			mHolder = new ViewHolder();
			mHolder.tv_call_tel = (TextView) convertView
					.findViewById(R.id.tv_call_tel);
			mHolder.tv_is_done = (TextView) convertView.findViewById(R.id.tv_is_done);
			mHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			mHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			mHolder.tv_call_time = (TextView) convertView
					.findViewById(R.id.tv_call_time);
			// tv_value is bound to the view with id tv_device_info.
			mHolder.tv_value = (TextView) convertView.findViewById(R.id.tv_device_info);
			mHolder.tv_heart = (TextView) convertView.findViewById(R.id.tv_heart);
			mHolder.tv_low = (TextView) convertView.findViewById(R.id.tv_low);
			mHolder.tv_high = (TextView) convertView.findViewById(R.id.tv_high);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Types "0", "1" and "2" set the title; any other type leaves tv_name as it was, so a
		// recycled row keeps its old title.
		switch(getItem(position).getType()){
		case "0":
			mHolder.tv_name.setText("设备日志");
			break;
		case "1":
			mHolder.tv_name.setText("血压日志");
			break;
		case "2":
			mHolder.tv_name.setText("血糖日志");
			break;
		default:
			break;
		}
		// The time line is always shown, with no empty check.
		mHolder.tv_time.setText("发生时间: "+getItem(position).getLogdata().getOptime());
		if(getItem(position).getLogdata().getValue().equals("")){
			mHolder.tv_value.setVisibility(View.GONE);
		}else{
			mHolder.tv_value.setText(getItem(position).getLogdata().getValue());
			mHolder.tv_value.setVisibility(View.VISIBLE);
		}
		// Isdialok "1" shows the failure text; every other non-empty value is shown as success.
		if(getItem(position).getLogdata().getIsdialok().equals("")){
			mHolder.tv_is_done.setVisibility(View.GONE);
		}else{
			mHolder.tv_is_done.setVisibility(View.VISIBLE);
			if(getItem(position).getLogdata().getIsdialok().equals("1")){
				mHolder.tv_is_done.setText("不成功");
			}else{
				mHolder.tv_is_done.setText("成功");
			}
		}
		if(getItem(position).getLogdata().getDailnum().equals("")){
			mHolder.tv_call_tel.setVisibility(View.GONE);
		}else{
			mHolder.tv_call_tel.setText(""+getItem(position).getLogdata().getDailnum());
			mHolder.tv_call_tel.setVisibility(View.VISIBLE);
		}
		if(getItem(position).getLogdata().getDuration().equals("")){
			mHolder.tv_call_time.setVisibility(View.GONE);
		}else{
			mHolder.tv_call_time.setText(""+getItem(position).getLogdata().getDuration());
			mHolder.tv_call_time.setVisibility(View.VISIBLE);
		}
		// Heart rate, low and high follow the same rule: empty hides the view and anything else is
		// shown verbatim, so low "80" with high "" shows only the low view.
		if(getItem(position).getLogdata().getHeartrate().equals("")){
			mHolder.tv_heart.setVisibility(View.GONE);
		}else{
			mHolder.tv_heart.setText(""+getItem(position).getLogdata().getHeartrate());
			mHolder.tv_heart.setVisibility(View.VISIBLE);
		}
		if(getItem(position).getLogdata().getLow().equals("")){
			mHolder.tv_low.setVisibility(View.GONE);
		}else{
			mHolder.tv_low.setText(""+getItem(position).getLogdata().getLow());
			mHolder.tv_low.setVisibility(View.VISIBLE);
		}
		if(getItem(position).getLogdata().getHigh().equals("")){
			mHolder.tv_high.setVisibility(View.GONE);
		}else{
			mHolder.tv_high.setText(""+getItem(position).getLogdata().getHigh());
			mHolder.tv_high.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_call_tel;
		private TextView tv_is_done;
		private TextView tv_time;
		private TextView tv_name;
		private TextView tv_call_time;
		private TextView tv_value;
		private TextView tv_heart;
		private TextView tv_low;
		private TextView tv_high;
	}

}
