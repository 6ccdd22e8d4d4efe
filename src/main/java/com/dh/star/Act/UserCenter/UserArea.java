/*
 * Lets the user pick a province and then a city from an area table kept in the local database. If
 * the table is empty, onCreate first fills it from the bundled area.json. initData then lists the
 * rows whose parentid matches parentId. At the top level (parentId "0"), a tap saves the province
 * name and id and reloads the same screen with that province's children; at any other level, a tap
 * saves the city name and closes the screen.
 */
package com.dh.star.Act.UserCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.star.Adapter.AdapterArea;
import com.dh.star.App.BaseActivity;
import com.dh.star.Entity.GetArea;
import com.dh.star.Entity.GetAreaList;
import com.dh.star.R;
import com.ido.util.StringUtil;
import com.ido.util.dbUtil;
import com.ido.util.gsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

/**
 * 用户地区选择页面
 * 
 */
public class UserArea extends BaseActivity implements AdapterView.OnItemClickListener {
    
    /** 地区 ListView */
    @AbIocView(id = R.id.lv_province)
    private ListView lv_province;

    /** 地区 列表 */
    private List<GetAreaList> list;

    /** 地区适配器 */
    private AdapterArea adapter;
    
    /** 父 id */
    private String parentId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_area);
        findV();
        if (getIntent().getExtras() != null) {
            // A missing extra or a blank value falls back to "0", the top level. A caller that
            // passes another id starts at that level, so its first tap is saved as the city.
            parentId = getIntent().getExtras().getString("parentId", "0");
        }
        if (StringUtil.isBlank(parentId)) {
            parentId = "0";
        }
        lv_province.setOnItemClickListener(this);
        // 地区表为空时, 先由 assets/area.json 填入
        if (dbUtil.selectAll(this, GetAreaList.class).isEmpty()) {
            try {
                InputStream in = getAssets().open("area.json");
                // The \\A delimiter makes next() return the whole stream as a single token.
                String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                in.close();
                // Inserts each RECORD entry one at a time. An IOException stops seeding, and the
                // list is then built from whatever rows exist.
                for (GetAreaList area : gsonUtil.getInstance().json2Bean(json, GetArea.class).getRECORD()) {
                    dbUtil.addData(this, area);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        initData();
    }
    
    /**
     * 
     * 初始化数据
     */
    private void initData() {
        // 转义单引号, 避免拼接进查询条件时改变语句
        list = (List<GetAreaList>) dbUtil.selectByWhere(this, GetAreaList.class,
                "parentid = '" + parentId.replace("'", "''") + "'");
        // A new adapter replaces the old one each time the level changes.
        adapter = new AdapterArea(this, list);
        lv_province.setAdapter(adapter);
    }
    
    /**
     * 
     * 找控件
     */
    private void findV() {
        View title = findViewById(R.id.include_tilte);

        TextView title_center_name = (TextView)title.findViewById(R.id.title_name);

        TextView title_right = (TextView)title.findViewById(R.id.title_right);

        /* 返回箭头 */
        View iv_back = title.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserArea.this.finish();
            }
        });

        title_center_name.setText(R.string.get_address);
        title_right.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only a tap at the top level changes parentId. initData replaces list before the next tap
        // can happen, so position always refers to the level on screen.
        if (parentId.equals("0")) {
            AbSharedUtil.putString(this, getString(R.string.user_province_temp),
                    list.get(position).getName());
            AbSharedUtil.putString(this, getString(R.string.user_province_id_temp),
                    list.get(position).getAreaid());
            parentId = list.get(position).getAreaid();
            initData();
        } else {
            AbSharedUtil.putString(this, getString(R.string.user_city_temp),
                    list.get(position).getName());
            finish();
        }
    }
}
