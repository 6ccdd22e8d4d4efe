/*
 * Shows withdrawal records newest-first by their day value: the constructor and setNewData both
 * sort the backing list with sortClass. getView maps each record's check state to a label and
 * colour, and shows the day, the amount withdrawn and the balance.
 */
package com.dh.star.myself.a.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.star.R;
import com.dh.star.bean.GetMoneyLog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 提现记录adapter
 */
public class TXJLAdapter extends BaseAdapter {

	private Context context;
	private List<GetMoneyLog> list;
	private LayoutInflater mLayoutInflater;

	/**
	 * The caller's list is kept by reference and sorted in place, so the caller also sees the new
	 * order.
	 */
	public TXJLAdapter(Context context, List<GetMoneyLog> list) {
		this.context = context;
		this.list = list;
		mLayoutInflater = LayoutInflater.from(context);  
        sortList();
	}

	/**
	 * Copies the new records into the existing list, inserting each at the front, which reverses
	 * their order before the sort. Collections.sort is stable, so records with equal days end up
	 * in reverse of their incoming order.
	 */
	public void setNewData(List<GetMoneyLog> list) {
		this.list.clear();
		for (GetMoneyLog user : list) {
		this.list.add(0, user);
		}
		sortList();
		this.notifyDataSetChanged();
	}

	/**
	 * 按日期倒序排列数据
	 */
	private void sortList() {
        // 排序
		sortClass s = new sortClass();
        Collections.sort(list, s);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	// 按日期倒序的比较器  
    public class sortClass implements Comparator {
        public int compare(Object object1, Object object2) {// 实现接口中的方法  
        	GetMoneyLog p1 = (GetMoneyLog) object1; // 强制转换  
        	GetMoneyLog p2 = (GetMoneyLog) object2;  
        	// The arguments are swapped to give descending order of getDay.
        	return p2.getDay().compareTo(p1.getDay());
        }
    }

	class viewHolder {
		TextView status;
		TextView time;
		TextView money;
		TextView balance;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		viewHolder holder;
		if (view == null) {
			holder = new viewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.tixian_listview_item, null);
			holder.status = (TextView) view.findViewById(R.id.tixian_zt);
			holder.time = (TextView) view.findViewById(R.id.tixian_time);
			holder.money = (TextView) view.findViewById(R.id.tixian_money);
			holder.balance = (TextView) view.findViewById(R.id.tixian_balance);
			view.setTag(holder);
		} else {
			holder = (viewHolder) view.getTag();
		}
		String status = list.get(position).getCheck_state();
		// States "1", "2" and "3" set a label and colour; any other value keeps what a recycled
		// row last showed. A null state throws NullPointerException from the string switch.
		switch (status) {
		case "1":
			holder.status.setText("已完成");
			holder.status.setTextColor(Color.parseColor("#69C9D1"));
			break;
		case "2":
			holder.status.setText("审核中");
			holder.status.setTextColor(Color.parseColor("#F5856F"));
			break;
		case "3":
			holder.status.setText("未通过");
			holder.status.setTextColor(Color.parseColor("#999999"));
			break;

		default:
			break;
		}
		holder.time.setText(list.get(position).getDay());
		holder.money.setText("-" + list.get(position).getTx_money());
		holder.balance.setText("余额：" + list.get(position).getBal_money());
		return view;
	}

}
