/*
 * Binds a list of device records to rows of the adapter_device_list layout, showing each record's
 * ID, name, address and phone behind a fixed label. Row views are inflated once and then reused
 * through a holder stored in the view's tag, so getView only looks up child views for rows it has
 * just created.
 */
package com.dh.star.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dh.star.Entity.GetDeviceListDataDevice;
import com.dh.star.R;

import java.util.List;

public class AdapterDevice extends ArrayAdapter<GetDeviceListDataDevice>{

	private Context context;
	private ViewHolder mHolder;
	
	/**
	 * The list is handed to ArrayAdapter, which backs getItem and the row count; the layout id
	 * passed here is the same one getView inflates.
	 */
	public AdapterDevice(Context context, List objects) {
		super(context, R.layout.adapter_device_list, objects);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// four text views are cached in a new holder; otherwise the holder saved in the tag is
		// reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_device_list, null);
			mHolder = new ViewHolder();
			mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			mHolder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			mHolder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
			mHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Every bind overwrites all four fields, so a reused row never keeps text from its
		// previous item.
		mHolder.tv_id.setText("设备ID : "+getItem(position).getDeviceID());
		mHolder.tv_name.setText("     名称 : "+getItem(position).getDevicename());
		mHolder.tv_address.setText("     地址 : "+getItem(position).getAddress());
		mHolder.tv_phone.setText("     电话 : "+getItem(position).getTelphone());
		return convertView;
	}


	private class ViewHolder {
		private TextView tv_name;
		private TextView tv_address;
		private TextView tv_id;
		private TextView tv_phone;
	}

}
