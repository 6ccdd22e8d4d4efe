/*
 * Lets the user pick a department from a fixed list of eleven names. Tapping a row saves that name
 * in shared preferences under the department key and closes the screen.
 */
package com.dh.star.Act.UserCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.star.Adapter.AdapterRoom;
import com.dh.star.App.BaseActivity;
import com.dh.star.R;

/**
 * 科室选择
 *
 */
public class ChoseRoom extends BaseActivity implements AdapterView.OnItemClickListener {
    @AbIocView(id = R.id.lv_room)
    private ListView lv_room;
    private AdapterRoom adapter;
    /**
     * The adapter is built from this same array, so a row's position indexes straight into it.
     */
    private String[] room = { "眼科", "外科", "男科", "妇科", "内科", "儿科", "牙科", "皮肤科", "产科", "耳鼻喉科", "其它" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_room);
        initView();
        adapter = new AdapterRoom(this, room);
        lv_room.setAdapter(adapter);
        lv_room.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AbSharedUtil.putString(this, getString(R.string.department), room[position]);
        finish();
    }

    /**
     * Hides the title's right item; the back arrow closes the screen without saving a department.
     */
    private void initView() {
        View title = findViewById(R.id.include_tilte);
        TextView title_center_name = (TextView) title.findViewById(R.id.title_name);
        title_center_name.setText(getResources().getString(R.string.select_keshi_haha));
        TextView title_right = (TextView) title.findViewById(R.id.title_right);
        title_right.setVisibility(View.GONE);
        View iv_back = title.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
