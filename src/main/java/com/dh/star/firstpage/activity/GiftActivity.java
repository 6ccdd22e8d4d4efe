/*
 * Shows a grid of products loaded from the TGCP endpoint, with a cart badge, and lets the user
 * open a product or add one to the cart. onResume reloads both the product list and the cart each
 * time the screen comes to the front, so changes made in the detail or cart screens show up. Cart
 * requests carry a random session number, and a reply is applied only when it echoes that number
 * back. The list field is indexed by the same grid position in the click handler and in addToCart.
 */
package com.dh.star.firstpage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.bean.Cart;
import com.dh.star.bean.CartParams;
import com.dh.star.bean.CartsResult;
import com.dh.star.bean.SimpleProduct;
import com.dh.star.bean.User;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.view.LineGridView;
import com.dh.star.firstpage.adapter.GiftAdapter;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.dh.star.http.HttpResult;
import com.dh.star.product.activity.ProductsDetailActivity;
import com.dh.star.product.activity.ShoppingCartActivity;
import com.litesuits.http.response.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 赠品列表
 */
public class GiftActivity extends BaseActivity {
    private static final String TAG = GiftActivity.class.getSimpleName();
    private SharedUtils sharedUtils = SharedUtils.getSharedUtils();
    private LineGridView girdView;
    /**
     * updateListDate replaces this list wholesale. Clicks and add-to-cart callbacks read it by
     * grid position, so it must be the same list the adapter shows.
     */
    private List<SimpleProduct> list = new ArrayList<SimpleProduct>();
    private GiftAdapter giftAdapter;
    private TextView thCartsCount;
    private ImageView gwc_img;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avtivity_gift);
        goBack(findViewById(R.id.back));
        InitViews();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Both loads run on every resume, including the first one after onCreate, so onCreate
        // itself sends no request.
        loadSalesProducts();
        loadCart();
    }
    public void InitViews() {
        girdView = (LineGridView) findViewById(R.id.gift_grid);
        thCartsCount = (TextView) findViewById(R.id.thCartsCount);
        gwc_img = (ImageView) findViewById(R.id.gwc_img);
        gwc_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GiftActivity.this, ShoppingCartActivity.class));
            }
        });
        girdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    Intent intent = new Intent(GiftActivity.this, ProductsDetailActivity.class);
                    intent.putExtra("p_id", "" + list.get(position).getProductid());
                    // "&material=0" is appended with "&", so the URL is expected to carry a query
                    // string already, e.g. "...?id=7" becomes "...?id=7&material=0".
                    intent.putExtra("url", list.get(position).getUrl() + "&material=0");
                    intent.putExtra("isshow", "true");
                    intent.putExtra("isTodaySpecial", true);
                    intent.putExtra("xn_point", list.get(position).getPoint());
                    intent.putExtra("canShare", false);
                    startActivity(intent);
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * 加入购物车
     *
     * @param position
     */
    private  void addToCart(int position){
        // position comes from the adapter callback and indexes the current list. A position from
        // an older list would point at a different product or throw.
        SimpleProduct productMin = list.get(position);
        final String productID = String.valueOf(productMin.getProductid());
        int num = 1;
        // A random number from 0 to 9,999,999. Only a reply that echoes it back is accepted, so a
        // reply meant for another request is ignored.
        final int session = new Random().nextInt(10000000);
        HttpInputEntity<CartParams> input = new HttpInputEntity<CartParams>();
        CartParams cartParams = new CartParams();
        cartParams.setSession(session);
        cartParams.setNumber(num);
        cartParams.setProduct_id(productID);
        cartParams.setUserid(SharedUtils.getSharedUtils().getData(this,"userid"));
        input.setData(cartParams);
        input.setTimestamp(System.currentTimeMillis()/1000);
        String jsonStr = JSONObject.toJSONString(input);

        HttpRequest.HttpResultListener<HttpOutputEntity<CartsResult>> listener = new
                HttpRequest.HttpResultListener<HttpOutputEntity<CartsResult>>() {

                    @Override
                    public void onSuccess(HttpOutputEntity<CartsResult> data, Response<String> response) {
                        // Both the outer success flag and the session must match. For example, if
                        // 4821 is sent, a reply carrying 4821 updates the badge and shows the
                        // toast, while a reply carrying 1234 is dropped.
                        if (data.isSuccess() && data.getData().getSession() == session) {
                            onAddedToCart(data.getData().getUserdata());
                            Toast.makeText(GiftActivity.this, "加入购物车成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String strMsg, Response<String> response) {

                    }
                };
        HttpRequest.getInstance(GiftActivity.this).execute(jsonStr, ApiConsts.ADD_TO_CART,
                new TypeReference<HttpOutputEntity<CartsResult>>() {}, listener);
    }
    // 添加到购物车成功
    private void onAddedToCart(CartsResult cartsResult) {
        // The badge uses the server's procount rather than summing cart lines as onCardLoaded
        // does. A count of 0 hides the badge.
        int count = cartsResult.getProcount();
        thCartsCount.setText(String.valueOf(count));
        thCartsCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private void loadSalesProducts() {
        // The request carries only a timestamp, with no user data.
        HttpInputEntity<User> input = new HttpInputEntity<>();
        input.setTimestamp(System.currentTimeMillis() / 1000);
        String jsonStr = JSONObject.toJSONString(input);

        HttpRequest.HttpResultListener<HttpOutputEntity<List<SimpleProduct>>> listener = new
                HttpRequest.HttpResultListener<HttpOutputEntity<List<SimpleProduct>>>() {

                    @Override
                    public void onSuccess(HttpOutputEntity<List<SimpleProduct>> data, Response<String> response) {
                        Log.i(TAG, data.toString());
                        // This check reads the inner result's flag, unlike the cart calls, which
                        // check the outer entity.
                        if (data.getData() != null && data.getData().isSuccess()) {
                            updateListDate(data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String strMsg, Response<String> response) {
                        Log.e(TAG, strMsg);
                    }
                };
        HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.TGCP, new
                TypeReference<HttpOutputEntity<List<SimpleProduct>>>() {}, listener);
    }

    private void updateListDate(HttpResult<List<SimpleProduct>> data) {
        // Clearing empties the old list object before the field points at the new one.
        list.clear();
        list = data.getInfo();
        // A new adapter is built on each load, so the add-to-cart listener must be set again each
        // time.
        giftAdapter = new GiftAdapter(list, this);
        girdView.setAdapter(giftAdapter);
        giftAdapter.setOnAdd2CartListener(new GiftAdapter.Add2CartListener() {
            @Override
            public void CallBack(int position) {
                addToCart(position);
            }
        });

    }
    private void loadCart() {
        final int session = new Random().nextInt(10000000);
        HttpInputEntity<User> input = new HttpInputEntity<User>();
        User user = new User();
        user.setUserID(sharedUtils.getData(this, "userid"));
        user.setSession(session);
        input.setData(user);
        input.setTimestamp(System.currentTimeMillis()/1000);
        // After serialization, the key is renamed so the server receives "userid". replaceAll
        // changes every occurrence in the JSON text, e.g. {"data":{"userID":"42"}} becomes
        // {"data":{"userid":"42"}}, and it also changes any value that contains that text.
        String jsonStr = JSONObject.toJSONString(input).replaceAll("userID", "userid");

        HttpRequest.HttpResultListener<HttpOutputEntity<CartsResult>> listener = new
                HttpRequest.HttpResultListener<HttpOutputEntity<CartsResult>>() {

                    @Override
                    public void onSuccess(HttpOutputEntity<CartsResult> data, Response<String> response) {
                        Log.i(TAG, String.valueOf(data));
                        // A reply is applied only if it is successful and carries this request's
                        // session, so an older loadCart reply that arrives late is dropped.
                        if (data.isSuccess() && data.getData().getSession() == session) {
                            onCardLoaded(data.getData().getUserdata());
                        }
                    }

                    @Override
                    public void onFailure(String strMsg, Response<String> response) {
                        Log.e(TAG, strMsg);
                    }
                };
        HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.LOAD_CART, new
                TypeReference<HttpOutputEntity<CartsResult>>() {}, listener);
    }

    // 加载完购物车
    private void onCardLoaded(CartsResult cartsResult) {
        int count = 0;
        // Sums each line's quantity: lines with numbers "2" and "3" give 5, and an empty cart
        // gives 0 and hides the badge. A non-numeric number throws NumberFormatException.
        for (Cart cart : cartsResult.getCarts()) {
            count += Integer.valueOf(cart.getNumber());
        }
        thCartsCount.setText(String.valueOf(count));
        thCartsCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);

    }
}
