/*
 * Shows the order screen with its delivery area, read from shared preferences that the province
 * and city picking screens filled in earlier.
 */
package com.dh.star.Act.UserCenter;

import android.os.Bundle;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.dh.star.App.BaseActivity;
import com.dh.star.R;

/**
 * 订单的收货省市: 显示选省、选市页面存下的 finalprovince 与 finalcity; 订单项随 "forOrderList" 传入.
 */
public class order1 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order1);
        initTitleIcon("订单", 1, 0, "", "");
        TextView tv_area = (TextView) findViewById(R.id.tv_area);
        // The two names are joined with no separator, so 广东省 and 广州市 show as 广东省广州市.
        tv_area.setText(AbSharedUtil.getString(this, "finalprovince") + AbSharedUtil.getString(this, "finalcity"));
    }
}
