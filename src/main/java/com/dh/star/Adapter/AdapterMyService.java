/*
 * Binds a user's services to rows showing a service-type label, the validity end date, the times
 * used and the times still available. The server type code is mapped to a fixed label, and a usage
 * of "0" is shown as unlimited instead of a count. Rows reuse a holder stored in the view's tag,
 * so child views are looked up only when a row is first inflated.
 */
package com.dh.star.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dh.star.Entity.GetMyServiceDataService;
import com.dh.star.R;
import com.ido.util.DateUtil;

import java.util.List;

public class AdapterMyService extends ArrayAdapter<GetMyServiceDataService>{

	private Context context;
	private ViewHolder mHolder;
	
	public AdapterMyService(Context context, List objects) {
		super(context, R.layout.adapter_my_service, objects);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_my_service, null);
			mHolder = new ViewHolder();
			mHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			mHolder.tv_available = (TextView) convertView
					.findViewById(R.id.tv_available);
			mHolder.tv_userd = (TextView) convertView.findViewById(R.id.tv_userd);
			mHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// A String switch compares with equals, so codes must match exactly, case included; any
		// unknown code falls to the default, which shows the same label as ZXFW. Switching on a
		// null code throws NullPointerException.
		switch(getItem(position).getYmServerType()){
		case "ZJFW":
			mHolder.tv_type.setText("重疾服务");
			break;
		case "JJFW":
			mHolder.tv_type.setText("急救服务 ");
			break;
		case "YDFW":
			mHolder.tv_type.setText("医导服务");
			break;
		case "ZZGH":
			mHolder.tv_type.setText("自助挂号");
			break;
		case "DZYY":
			mHolder.tv_type.setText("对症预约");
			break;
		case "JYFW":
			mHolder.tv_type.setText("基因服务");
			break;
		case "ZXFW":
			mHolder.tv_type.setText("咨询服务");
			break;
		default:
			mHolder.tv_type.setText("咨询服务");
			break;
		}
		
		// The end time is formatted through DateUtil before being appended to the fixed label.
		mHolder.tv_time.setText("服务截止时间: "+DateUtil.dateToString(getItem(position).getValidEndtime()));
		mHolder.tv_userd.setText("已使用: "+getItem(position).getUsed()+"次");
		// A usage of "0" means no limit: usage "5" shows a count of 5, while usage "0" shows the
		// unlimited text.
		if(getItem(position).getUsage().equals("0")){
			mHolder.tv_available.setText("可使用: 无限");
		}else{
			mHolder.tv_available.setText("可使用: "+getItem(position).getUsage()+"次");
		}
		return convertView;
	}


	private class ViewHolder {
		private TextView tv_time;
		private TextView tv_available;
		private TextView tv_userd;
		private TextView tv_type;
	}

}
