/*
 * Shows the gifts offered with one product in a width-matched window and hands the chosen gift to
 * HDSPActivity. InitViews reads the product id and HDSP flag from the intent and wires the list
 * and button. loadGiftsDetail then sends the product id to GIFTS_SHOW, and on success it fills the
 * list from the parsed PopuGiftBean. Tapping a row records its position in po and tells the
 * adapter. The button starts HDSPActivity with the selected gift, if any, plus the product and
 * flag, then closes this screen.
 */
package com.dh.star.firstpage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.bean.Cart;
import com.dh.star.bean.PopuGiftBean;
import com.dh.star.bean.Product;
import com.dh.star.bean.ProductParams;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.firstpage.adapter.PopuGiftsAdapter;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.dh.star.product.activity.HDSPActivity;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;

import java.io.Serializable;
import java.util.List;

/**
 * 礼物 弹窗
 */
public class PopuGiftActivity extends BaseActivity {

    private ListView listView;
    private String productId; //商品id

    private PopuGiftsAdapter popuGiftsAdapter;
    private List<Cart> carts;

    private Button popupwindow_button;
    /**
     * Set only by a successful load; the button handler reads it only when po has been set.
     */
    private PopuGiftBean bean;
    /**
     * Selected row, -1 until a row is tapped; it indexes bean.getData().getInfo().
     */
    private int po = -1;

    private Product hdProduct;

    /**
     * Passed back unchanged to HDSPActivity; hdProduct is read only when this is true, and stays
     * null otherwise.
     */
    private boolean isHDSP = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popupwindow);
        // Width matches the screen and height wraps the content, so the activity shows as a sized
        // panel.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        //初始化界面
        InitViews();
        //加载数据
        loadGiftsDetail();
    }

    /**
     * Must run before loadGiftsDetail, which reads productId and sets listView's adapter.
     */
    private void InitViews() {

        if (getIntent() != null) {
            productId = getIntent().getStringExtra("p_id");
            carts = (List<Cart>) getIntent().getSerializableExtra("carts");
            isHDSP = getIntent().getBooleanExtra("IS_HD_SP", false);
            if (isHDSP) {
                hdProduct = (Product) getIntent().getSerializableExtra("PRODCUT");
            }
        }

        listView = (ListView) findViewById(R.id.popupwindow_list);

        popupwindow_button = (Button) findViewById(R.id.popupwindow_button);

        //监听点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows exist only once the adapter is set, so po indexes the loaded info list.
                po = position;
                popuGiftsAdapter.setPosition(position);
            }
        });

        //点击返回产品
        popupwindow_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();


                in.setClass(PopuGiftActivity.this, HDSPActivity.class);
                Bundle bundle = new Bundle();
                // With no selection the bundle goes out empty, and HDSPActivity gets no
                // InfoEntity.
                if (po != -1) {
                    // The cast requires the info item type to be Serializable.
                    bundle.putSerializable("InfoEntity", (Serializable) bean.getData().getInfo().get(po));
                 
                }

                in.putExtra("bundle", bundle);
                in.putExtra("PRODCUT", hdProduct);
                in.putExtra("IS_HD_SP", isHDSP);
                startActivity(in);

                // finish removes this panel, so going back from HDSPActivity does not return to
                // it.
                finish();

            }
        });

    }

    private void loadGiftsDetail() {

        HttpInputEntity<ProductParams> input = new HttpInputEntity<>();
        ProductParams params = new ProductParams();
        params.setProductID(productId);
        input.setData(params);
        // The timestamp is in whole seconds, e.g. 123456789 ms becomes 123456.
        input.setTimestamp(System.currentTimeMillis() / 1000);
        String jsonStr = JSONObject.toJSONString(input);

        // Renames the key to productid by rewriting every occurrence of productID in the
        // serialized text.
        jsonStr = jsonStr.replaceAll("productID", "productid");


        HttpRequest.HttpResultListener<HttpOutputEntity<Object>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<Object>>() {
            @Override
            public void onSuccess(HttpOutputEntity<Object> data, Response<String> headers) {
                if (data.isSuccess()) {
                    // The raw reply text is parsed again into PopuGiftBean; both bean and the
                    // adapter are replaced.
                    bean = new Gson().fromJson(data.getOriginalData(), PopuGiftBean.class);
                    popuGiftsAdapter = new PopuGiftsAdapter(bean.getData().getInfo(), PopuGiftActivity.this);
                    listView.setAdapter(popuGiftsAdapter);
                }
            }

            // Failures are ignored; the list stays empty, and the button still works with po at
            // -1.
            @Override
            public void onFailure(String errorInfo, Response<String> headers) {

            }
        };
        // execute is given the JSON body, unlike executeGet, which the other screens call with an
        // empty body.
        HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.GIFTS_SHOW, new TypeReference<HttpOutputEntity<Object>>() {

        }, listener);
    }
}
