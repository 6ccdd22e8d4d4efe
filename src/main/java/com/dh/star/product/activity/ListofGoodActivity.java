/*
 * Shows the cart items passed in the launching intent under "carts" in a list, and a total of all
 * their quantities in the count label. The list's adapter and the total both read that same list.
 */
package com.dh.star.product.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.star.R;
import com.dh.star.bean.Cart;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.product.adapter.ListofGoodtAdapter;

import java.util.List;

public class ListofGoodActivity extends BaseActivity {
    ImageView zhifu_erweima; //支付二维码
    TextView shoppinglist_jianshu;//订单件数
    ListView listView;
    ListofGoodtAdapter listofGoodtAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listofgood_layout);
        goBack(findViewById(R.id.back));
        initView();
    }

    private void initView() {
        // The extra must be present and hold Cart objects; if it is missing, the for-each below
        // throws on null.
        List<Cart> carts = (List<Cart>) getIntent().getSerializableExtra("carts");

        zhifu_erweima = (ImageView) findViewById(R.id.zhifu_erweima);
        shoppinglist_jianshu = (TextView) findViewById(R.id.shoppinglist_jianshu);
        listView =  (ListView) findViewById(R.id.shoppinglist_list);
        listofGoodtAdapter = new ListofGoodtAdapter(ListofGoodActivity.this,carts);
        listView.setAdapter(listofGoodtAdapter);

        int count = 0;
        for(Cart  commodityCount  :  carts ){
            // Each quantity is stored as text and parsed, so a non-numeric value throws
            // NumberFormatException. For example, items with "2" and "3" give count 5 and the
            // label "共5件".
            count += Integer.parseInt(commodityCount.getNumber());
        }
        shoppinglist_jianshu.setText("共"+count+"件");

    }

}
