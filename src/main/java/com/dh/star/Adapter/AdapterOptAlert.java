/*
 * Binds device alert records to rows, choosing a title from the record type and a device-kind
 * label from the alert's device type code. Optional fields (info text, dial result, dialled number
 * and call duration) are hidden when their string is empty and shown otherwise. Each optional
 * field sets its visibility on both branches, so a recycled row does not keep the previous item's
 * visibility.
 */
package com.dh.star.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dh.star.Entity.GetOptAlert;
import com.dh.star.R;

import java.util.List;

public class AdapterOptAlert extends ArrayAdapter<GetOptAlert>{

	private Context context;
	private ViewHolder mHolder;
	
	public AdapterOptAlert(Context context, List objects) {
		super(context, R.layout.adapter_device_opt_alert, objects);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_device_opt_alert, null);
			mHolder = new ViewHolder();
			mHolder.tv_call_tel = (TextView) convertView
					.findViewById(R.id.tv_call_tel);
			mHolder.tv_device_type = (TextView) convertView
					.findViewById(R.id.tv_device_type);
			mHolder.tv_is_done = (TextView) convertView.findViewById(R.id.tv_is_done);
			mHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			mHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			mHolder.tv_call_time = (TextView) convertView
					.findViewById(R.id.tv_call_time);
			// tv_info is bound to the view with id tv_device_info.
			mHolder.tv_info = (TextView) convertView.findViewById(R.id.tv_device_info);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Only types "0" and "3" set the title; any other type leaves tv_name untouched, so a
		// reused row keeps the title it showed before.
		switch(getItem(position).getType()){
		case "0":
			mHolder.tv_name.setText("设备日志");
			break;
		case "3":
			mHolder.tv_name.setText("设备报警");
			break;
		default:
			break;
		}
		mHolder.tv_time.setText("发生时间: "+getItem(position).getAlertdata().getOptime());
		// Codes "1" to "3" select a label and show the view; any other code hides it.
		switch(getItem(position).getAlertdata().getDevicetype()){
		case "1":
			mHolder.tv_device_type.setText("烟雾报警");
			mHolder.tv_device_type.setVisibility(View.VISIBLE);
			break;
		case "2":
			mHolder.tv_device_type.setText("煤气报警");
			mHolder.tv_device_type.setVisibility(View.VISIBLE);
			break;
		case "3":
			mHolder.tv_device_type.setText("红外报警");
			mHolder.tv_device_type.setVisibility(View.VISIBLE);
			break;
		default:
			mHolder.tv_device_type.setVisibility(View.GONE);
			break;
		}
		// An empty string hides the view; a non-empty value is shown exactly as received.
		if(getItem(position).getAlertdata().getInfo().equals("")){
			mHolder.tv_info.setVisibility(View.GONE);
		}else{
			mHolder.tv_info.setText(getItem(position).getAlertdata().getInfo());
			mHolder.tv_info.setVisibility(View.VISIBLE);
		}
		// Isdialok "1" shows the failure text and any other non-empty value shows the success
		// text, so "0" and "2" both read as success.
		if(getItem(position).getAlertdata().getIsdialok().equals("")){
			mHolder.tv_is_done.setVisibility(View.GONE);
		}else{
			mHolder.tv_is_done.setVisibility(View.VISIBLE);
			if(getItem(position).getAlertdata().getIsdialok().equals("1")){
				mHolder.tv_is_done.setText("不成功");
			}else{
				mHolder.tv_is_done.setText("成功");
			}
		}
		if(getItem(position).getAlertdata().getDailnum().equals("")){
			mHolder.tv_call_tel.setVisibility(View.GONE);
		}else{
			// The "" prefix makes the argument a String whatever type the getter returns.
			mHolder.tv_call_tel.setText(""+getItem(position).getAlertdata().getDailnum());
			mHolder.tv_call_tel.setVisibility(View.VISIBLE);
		}
		if(getItem(position).getAlertdata().getDuration().equals("")){
			mHolder.tv_call_time.setVisibility(View.GONE);
		}else{
			mHolder.tv_call_time.setText(""+getItem(position).getAlertdata().getDuration());
			mHolder.tv_call_time.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	private class ViewHolder {
		private TextView tv_call_tel;
		private TextView tv_device_type;
		private TextView tv_is_done;
		private TextView tv_time;
		private TextView tv_name;
		private TextView tv_call_time;
		private TextView tv_info;
	}

}
