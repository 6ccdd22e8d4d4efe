/*
 * Last guide page: tapping the input_experience text stores true under "isToGuide" in shared
 * preferences and then constructs a SetDefaultVersion with the activity, true, true and 1.
 */
package com.dh.star.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.dh.star.Entity.GetData.SetDefaultVersion;
import com.dh.star.R;

public class GuideFragment3 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.guide_fragment3, container, false);
		initView(view);
		return view;
		
	}
	/**
	 * 初始化布局
	 */
	private void initView(View view) {
		TextView input_experience = (TextView) view.findViewById(R.id.input_experience);
		input_experience.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				    // The flag is written before SetDefaultVersion is constructed, so it is stored
				    // whatever that constructor does next.
				    AbSharedUtil.putBoolean(getActivity(), "isToGuide", true);
				    new SetDefaultVersion(getActivity(), true, true, 1);			
			}
			
		});
	}

}
