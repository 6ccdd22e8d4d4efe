/*
 * Shows one product's detail page and lets the user add it to the wish list held by the
 * application object. It reads the product from the launching intent, fills the title, prices and
 * an embedded web page from it, then loads the wish list and refreshes the count badge on the cart
 * icon. Products from the hot list are converted to the catalogue product type, so adding and
 * duplicate checks always work on productsEntity. Tapping add plays a heart animation, then either
 * raises the count of an existing entry with the same product id or appends a new entry with count
 * 1.
 */
package com.dh.star.SaleMan;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.star.App.BaseActivity;
import com.dh.star.App.application;
import com.dh.star.Entity.FavoriteGoods;
import com.dh.star.Entity.GetHotProductsResult;
import com.dh.star.Entity.GetProductKindResult;
import com.dh.star.R;
import com.google.gson.Gson;
import com.jauker.widget.BadgeView;

import java.util.List;

public class GoodsDetail extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back, gouwuche, heart;
    private View add_goods;
    private TextView title, price_o, price_m, price_s;
    private WebView webView;

    private String from;


    private GetHotProductsResult.DataEntity.UserdataEntity.ProductsEntity hotData;
    /**
     * Product used for wish-list matching and copying in both launch paths; stays null when the
     * intent's "from" is neither recognised value.
     */
    private GetProductKindResult.DataEntity.UserdataEntity.ProductsEntity productsEntity;

    /**
     * Wish list taken from the application object on first use and kept here so isExist,
     * addForviteGoods and setBadgeCount all work on the same list.
     */
    private List<FavoriteGoods> favoriteGoodsList;

    private application application;
    private application app;

    private BadgeView badgeView;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // Views must be bound first because initData writes into title, the price views and
        // webView straight away.
        findv();
        initData();
    }


    private void initData() {
        Intent intent = getIntent();
        // A hot-list product arrives as its own serializable type; the "mall1_1" branch receives
        // the catalogue type directly.
        if ("hotProduct".equals(intent.getStringExtra("from"))) {
            from = intent.getStringExtra("from");

            hotData = (GetHotProductsResult.DataEntity.UserdataEntity.ProductsEntity) intent.getSerializableExtra("data");
            Log.i("传递过来的数据", hotData.toString());
            // The wish list keeps the catalogue's product type, so the hot product is read as one.
            Gson gson = new Gson();
            // Gson serialises the hot product to JSON and parses it back as the catalogue type, so
            // fields whose JSON names match are copied and the rest are left at their defaults.
            productsEntity = gson.fromJson(gson.toJson(hotData), GetProductKindResult.DataEntity.UserdataEntity.ProductsEntity.class);

            title.setText(hotData.getProduct_name());

            //根据是否Vip显示价格
            if (hotData.getIsvip() == 0) {
                price_m.setVisibility(View.GONE);
                price_s.setText(hotData.getPrice_s());
                // For non-VIP users the struck-through price_o shows the original price and
                // price_s the selling price.
                price_o.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                price_o.setText("原价:￥" + hotData.getPrice_o());
            } else if (hotData.getIsvip() == 1) {
                price_s.setText(hotData.getPrice_s());
                price_o.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                price_m.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                price_o.setText("优惠价:￥" + hotData.getPrice_o());
                price_m.setText("原价:￥" + hotData.getPrice_m());
            }
            String uri = hotData.getProducturl();
            //加载webview
            webView.getSettings().setJavaScriptEnabled(true);

            webView.loadUrl(uri);
            webView.setWebViewClient(new HelloWebViewClient());


        } else if ("mall1_1".equals(intent.getStringExtra("from"))) {
            from = intent.getStringExtra("from");
            productsEntity = (GetProductKindResult.DataEntity.UserdataEntity.ProductsEntity) intent.getSerializableExtra("data");

            Log.i("传递过来的数据", productsEntity.toString());

            title.setText(productsEntity.getProduct_name());
            // The catalogue type holds isvip as a string, so it is compared with "0" and "1"
            // rather than numbers.
            if ("0".equals(productsEntity.getIsvip())) {
                price_m.setVisibility(View.GONE);
                price_s.setText(productsEntity.getPrice_s());
                price_o.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                price_o.setText("原价:￥" + productsEntity.getPrice_o());

            } else if ("1".equals(productsEntity.getIsvip())) {
                price_s.setText(productsEntity.getPrice_s());
                // For VIP users both price_o (discount) and price_m (original) are struck through,
                // with price_s shown as the price to pay.
                price_o.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                price_m.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                price_o.setText("优惠价:￥" + productsEntity.getPrice_o());
                price_m.setText("原价:￥" + productsEntity.getPrice_m());

            }

            String uri = productsEntity.getProducturl();
            //加载webview
            webView.getSettings().setJavaScriptEnabled(true);

            webView.loadUrl(uri);
            webView.setWebViewClient(new HelloWebViewClient());

        }
        // The list must be loaded before the badge is drawn, otherwise setBadgeCount sums nothing
        // and shows 0.
        getFavoriteGoodsList();
        setBadgeCount();


    }


    private void findv() {
        gouwuche = (ImageView) findViewById(R.id.gouwuche);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        heart = (ImageView) findViewById(R.id.heart);


        gouwuche.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        add_goods = findViewById(R.id.add_goods);

        add_goods.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);

        webView = (WebView) findViewById(R.id.webview);

        price_m = (TextView) findViewById(R.id.price_m);
        price_o = (TextView) findViewById(R.id.price_o);
        price_s = (TextView) findViewById(R.id.price_s);


    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.gouwuche:
                // Opens the wish list and closes this detail page, so returning from the list does
                // not come back here.
                intentAct(MyWishList.class);
                finish();
                break;
            case R.id.add_goods:

                // Together these make the heart grow to 1.5× and fade out, then return to normal
                // size and full opacity over 1000 ms.
                PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.5f, 1.0f);
                PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.5f, 1.0f);
                PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1, 0, 1);
                ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(heart, pvhX, pvhY, alpha);
                scale.setDuration(1000);
                scale.start();

                // isExist already increments the matching entry, so a new entry is created only
                // when no entry has this product id.
                if (!isExist()) {
                    addForviteGoods(productsEntity);
                }
                break;
        }
    }

    /**
     * 判断数据是否已经放入收藏，已存在则数量加一
     */
    public boolean isExist() {
        // Returns true and increments in place when an entry's product_id equals the current
        // product's; for example an entry with number 2 becomes 3 and the badge is refreshed. A
        // null or empty list returns false so the caller adds a new entry.
        if (null != favoriteGoodsList && 0 != favoriteGoodsList.size()) {

            for (FavoriteGoods f : favoriteGoodsList) {
                if (productsEntity.getProduct_id().equals(f.getProduct_id())) {
                    int n = f.getNumber() + 1;
                    f.setNumber(n);
                    setBadgeCount();
                    Toast.makeText(this, "添加了商品", Toast.LENGTH_LONG).show();
                    return true;

                }
            }
        }
        return false;
    }

    /**
     * 添加收藏
     *
     * @param f 数据项
     */
    private void addForviteGoods(GetProductKindResult.DataEntity.UserdataEntity.ProductsEntity f) {
        // New entries start with number 1 and favorite false; the other fields are copied one by
        // one from the catalogue product.
        FavoriteGoods favoriteGoods = new FavoriteGoods();
        favoriteGoods.setFavorite(false);
        favoriteGoods.setNumber(1);
        favoriteGoods.setBigimg(f.getBigimg());
        favoriteGoods.setHotimg(f.getHotimg());
        favoriteGoods.setSmallimg(f.getSmallimg());
        favoriteGoods.setIcon(f.getIcon());
        favoriteGoods.setProducturl(f.getProducturl());
        favoriteGoods.setIsvip(f.getIsvip());
        favoriteGoods.setPrice_m(f.getPrice_m());
        favoriteGoods.setPrice_o(f.getPrice_o());
        favoriteGoods.setPrice_s(f.getPrice_s());
        favoriteGoods.setProduct_id(f.getProduct_id());
        favoriteGoods.setProduct_name(f.getProduct_name());
        favoriteGoods.setProduct_type(f.getProduct_type());
        favoriteGoods.setProduct_desc(f.getProduct_desc());

        favoriteGoodsList.add(favoriteGoods);
        setBadgeCount();
        Toast.makeText(this, "添加了商品", Toast.LENGTH_LONG).show();
    }

    /**
     * 获取 收藏的信息
     */
    public void getFavoriteGoodsList() {
        // Both lookups are lazy: the application object and its list are fetched once and reused
        // on later calls.
        if (null == application) {
            application = (application) getApplicationContext();
        }
        if (null == favoriteGoodsList) {
            favoriteGoodsList = application.getFavoriteGoodsList();
        }
    }

    /**
     * 设置圆点
     */
    public void setBadgeCount() {
        // The badge view is created only once and re-attached to the cart icon on every call.
        if (null == badgeView) {
            badgeView = new BadgeView(this);
        }
        badgeView.setTargetView(gouwuche);
        badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        badgeView.setTextSize(6);
        int count = 0;
        // The badge shows the total quantity, not the number of entries: entries with numbers 3
        // and 1 give 4, and a null or empty list gives 0.
        if (null != favoriteGoodsList && 0 != favoriteGoodsList.size()) {
            for (FavoriteGoods f : favoriteGoodsList) {
                count += f.getNumber();
            }
        }

        badgeView.setBadgeCount(count);

    }


    /**
     * Loads every link the page navigates to inside this same WebView; returning true tells the
     * WebView the navigation has been handled here.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
