/*
 * Reads every locally stored cart row through dbUtil and lists each one as a line of text in a
 * plain list view; nothing on this screen can be edited.
 */
package com.dh.star.Act;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dh.star.App.BaseActivity;
import com.dh.star.Entity.GetCart;
import com.dh.star.R;
import com.ido.util.dbUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地购物车: 列出 MallDetail 加入的商品(名称、单价、数量)
 */
public class MallCart extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_cart);
        initTitleIcon("购物车", 1, 0, "", "");
        List<String> rows = new ArrayList<String>();
        for (GetCart cart : dbUtil.selectAll(this, GetCart.class)) {
            // Each line joins the name, the unit price and the row's getYear value after ×, e.g.
            // "Tea  ￥12  ×2".
            rows.add(cart.getName() + "  ￥" + cart.getPrice() + "  ×" + cart.getYear());
        }
        ListView lv_cart = (ListView) findViewById(R.id.lv_cart);
        lv_cart.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }
}
