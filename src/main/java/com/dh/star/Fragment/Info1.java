/*
 * Shows the mobile number, birthday and pid of the ForUserInfo passed as the "data" argument in
 * the user_info1 layout; initData and getData do nothing, and findv fills the three text views.
 */
package com.dh.star.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.star.Entity.ForUserInfo;
import com.dh.star.R;

public class Info1 extends Fragment
{

	private ForUserInfo userInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.user_info1, container, false);
		// userInfo must be read before findv, which dereferences it; a missing "data" argument
		// makes findv throw a NullPointerException.
		userInfo = (ForUserInfo) getArguments().getSerializable("data");
		initData(view);
		getData();
		findv(view);
		return view;
	}

	/**
	 * 初始化数据
	 * 
	 * @param view
	 */
	private void initData(View view)
	{

	}

	/**
	 * 寻找控件
	 * 
	 * @param view
	 */
	private void findv(View view)
	{
		TextView phone = (TextView) view.findViewById(R.id.phone);
		TextView birthday = (TextView) view.findViewById(R.id.birthday);
		TextView sfz = (TextView) view.findViewById(R.id.sfz);
		
		phone.setText(userInfo.getMobile());
		birthday.setText(userInfo.getBirthday());
		sfz.setText(userInfo.getPid());
	}

	/**
	 * 加载数据
	 */
	public void getData()
	{

	}
}
