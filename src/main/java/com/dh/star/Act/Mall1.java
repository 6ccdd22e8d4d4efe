/*
 * Runs the mall landing screen, which shows up to three hot products, opens four category lists
 * and the cart, and keeps a cart-count badge on the cart icon. On each resume the badge first
 * shows the count cached on the application object, then getData and selectCart each send a
 * Gson-built JSON body to the server through xUtils. A successful hot-products reply fills the
 * three recommendation slots, keeps the list for click handling and then starts selectGoods, which
 * stores the full catalogue on the application object. selectCart adds up item quantities into the
 * application's goods count and refreshes the badge. The product list stays null until the first
 * successful hot-products reply.
 */
package com.dh.star.Act;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.App.BaseActivity;
import com.dh.star.App.application;
import com.dh.star.Entity.GetHotProducts;
import com.dh.star.Entity.GetHotProductsResult;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.SelectCart;
import com.dh.star.Entity.SelectCartResult;
import com.dh.star.Entity.SelectGoods;
import com.dh.star.Entity.SelectGoodsResult;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.jauker.widget.BadgeView;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * One listener serves all nine clickable views: the four category tabs, the cart icon, the back
 * arrow and the three recommendation slots, and onClick picks the action by view id.
 */
public class Mall1 extends BaseActivity implements View.OnClickListener{

    private TextView mall1,mall2,mall3,mall4;
    private ImageView gouwuche,iv_back;
    private View tuijian1,tuijian2,tuijian3;
    private TextView price_o1,price_o2,price_o3;
    private TextView price_s1,price_s2,price_s3;
    private TextView product_name1,product_name2,product_name3;
    private ImageView imageView1,imageView2,imageView3;
    private View hot_view;
    /**
     * Created and attached to the cart icon in findv, so it exists before onResume first sets its
     * count.
     */
    private BadgeView badgeView;
    /**
     * Assigned on every resume before any request is sent, so the selectGoods and selectCart
     * callbacks can write to it.
     */
    private application applicationContext;
    /**
     * Holds the hot products from the latest successful reply, where index 0, 1 and 2 map to slots
     * tuijian1, tuijian2 and tuijian3.
     */
    private List<GetHotProductsResult.DataEntity.UserdataEntity.ProductsEntity> products;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall1);
        // View lookup has to happen here because onResume, which always runs after onCreate, uses
        // badgeView and the slot views straight away.
        findv();
    }

    private void findv() {

        hot_view= findViewById(R.id.hot_view);
        mall1= (TextView) findViewById(R.id.mall1);
        mall2= (TextView) findViewById(R.id.mall2);
        mall3= (TextView) findViewById(R.id.mall3);
        mall4= (TextView) findViewById(R.id.mall4);

        gouwuche= (ImageView) findViewById(R.id.gouwuche);
        iv_back= (ImageView) findViewById(R.id.iv_back);

        tuijian1= findViewById(R.id.tuijian1);
        tuijian2= findViewById(R.id.tuijian2);
        tuijian3= findViewById(R.id.tuijian3);

        mall1.setOnClickListener(this);
        mall2.setOnClickListener(this);
        mall3.setOnClickListener(this);
        mall4.setOnClickListener(this);

        gouwuche.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        tuijian1.setOnClickListener(this);
        tuijian2.setOnClickListener(this);
        tuijian3.setOnClickListener(this);


        imageView1= (ImageView) findViewById(R.id.image1);
        imageView2= (ImageView) findViewById(R.id.image2);
        imageView3= (ImageView) findViewById(R.id.image3);

        price_o1= (TextView) findViewById(R.id.price_o1);
        price_o2= (TextView) findViewById(R.id.price_o2);
        price_o3= (TextView) findViewById(R.id.price_o3);

        price_s1= (TextView) findViewById(R.id.price_s1);
        price_s2= (TextView) findViewById(R.id.price_s2);
        price_s3= (TextView) findViewById(R.id.price_s3);

        product_name1= (TextView) findViewById(R.id.product_name1);
        product_name2= (TextView) findViewById(R.id.product_name2);
        product_name3= (TextView) findViewById(R.id.product_name3);

        // The badge is drawn over the cart icon, and its number is replaced whenever setBadgeCount
        // runs.
        badgeView=new BadgeView(this);
        badgeView.setTargetView(gouwuche);
        badgeView.setTextSize(6);

    }

    @Override
    protected void onResume() {
        super.onResume();
        applicationContext= (application) getApplicationContext();

        // Shows the last known count at once, and the selectCart reply replaces it later with a
        // fresh total.
        badgeView.setBadgeCount(applicationContext.getGoodsNum());

        // Both requests run at the same time and their replies can arrive in either order;
        // selectGoods is started only from inside a successful getData reply.
        getData();
        selectCart();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.iv_back:
                finish();
            break;
            case R.id.gouwuche:
                intent=new Intent(this,MallCart1.class);
                startActivity(intent);
            break;
            case R.id.tuijian1:
                // The size guard keeps taps safe before data arrives or when the server returns
                // fewer items; for example, with two products a tap on tuijian3 does nothing.
                if (products!=null&&products.size()>0){
                    intent=new Intent(Mall1.this,Mall1_1_1.class);
                    GetHotProductsResult.DataEntity.UserdataEntity.ProductsEntity productsEntity=products.get(0);
                    // Passes the whole product entity to the detail screen, which needs the entity
                    // type to be Serializable or Parcelable for this putExtra call to compile.
                    intent.putExtra("data", productsEntity);
                    // The "hotProduct" tag tells Mall1_1_1 that the entity came from this screen's
                    // hot list.
                    intent.putExtra("from","hotProduct");
                    startActivity(intent);
                }

            break;
            case R.id.tuijian2:
                if (products!=null&&products.size()>1){
                    intent=new Intent(Mall1.this,Mall1_1_1.class);
                    GetHotProductsResult.DataEntity.UserdataEntity.ProductsEntity productsEntity= products.get(1);
                    intent.putExtra("data", productsEntity);
                    intent.putExtra("from","hotProduct");
                    startActivity(intent);
                }

            break;
            case R.id.tuijian3:
                if (products!=null&&products.size()>2){
                    intent=new Intent(Mall1.this,Mall1_1_1.class);
                    GetHotProductsResult.DataEntity.UserdataEntity.ProductsEntity productsEntity= products.get(2);
                    intent.putExtra("data", productsEntity);
                    intent.putExtra("from","hotProduct");
                    startActivity(intent);
                }

            break;
            case R.id.mall1:
                // Each tab opens the same list screen, and the "from" extra ("1" to "4") is the
                // only thing that tells the four tabs apart.
                intent=new Intent(this,Mall1_1.class);
                intent.putExtra("from","1");
                startActivity(intent);
            break;
            case R.id.mall2:
                intent=new Intent(this,Mall1_1.class);
                intent.putExtra("from","2");
                startActivity(intent);
            break;
            case R.id.mall3:
                intent=new Intent(this,Mall1_1.class);
                intent.putExtra("from","3");
                startActivity(intent);
            break;
            case R.id.mall4:
                intent=new Intent(this,Mall1_1.class);
                intent.putExtra("from","4");
                startActivity(intent);
            break;

        }
    }


    public void getData() {
        // The same timestamp string is sent as both the session and the timestamp of this request.
        String sessionid  = new GetTimeStamp().genTimeStamp();//时间戳
        Log.i("sjian-----", "" + sessionid);
        String url = "http://" + uurl.wuliu + "/gethotproducts.php";
        RequestParams params = new RequestParams(url);

        GetHotProducts getHotProducts = new GetHotProducts();
        GetHotProducts.DataEntity dataEntity = getHotProducts.getDataEntity();
        // The user id is read from shared preferences under a key taken from a string resource,
        // and an empty id is sent when none is stored.
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(Mall1.this, getString(R.string.uid))))
        {
            dataEntity.setUserid(AbSharedUtil.getString(Mall1.this, getString(R.string.uid)));
        } else {
            dataEntity.setUserid("");
        }
        dataEntity.setSession(sessionid);
        // The build field carries the installed versionCode as text, or "0" when getVersionCode
        // cannot find the package.
        int versionCode = getVersionCode(this);
        dataEntity.setBuild(String.valueOf(versionCode));
        getHotProducts.setData(dataEntity);
        getHotProducts.setApptype("xn");
        getHotProducts.setClienttype("android");
        getHotProducts.setSignature("");
        getHotProducts.setVersion(1);
        getHotProducts.setTimestamp(sessionid);

        Gson gson = new Gson();
        String hotProducts = gson.toJson(getHotProducts);
        Log.i("热门产品上传参数为：", hotProducts);
        //  此段是添加参数的典型格式
        params.addParameter("", hotProducts);

        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("热门产品返回参数为：", result);
                Gson gson = new Gson();
                GetHotProductsResult getHotProductResult = gson.fromJson(result, GetHotProductsResult.class);
                // A success value of 0 means the reply is good; any other value shows the server's
                // message and leaves the slots and products as they were.
                if (getHotProductResult.getData().getSuccess() == 0) {
                    products = getHotProductResult.getData().getUserdata().getProducts();
                    // An empty list hides and disables the whole hot section, and a later
                    // non-empty reply shows it again.
                    if (products.size()==0){
                        hot_view.setVisibility(View.GONE);
                        hot_view.setEnabled(false);
                    }else {
                        hot_view.setVisibility(View.VISIBLE);
                        hot_view.setEnabled(true);
                    }

                    // Only indexes 0 to 2 have slots, so products past the third are stored but
                    // not shown, and slots above the list's size keep whatever text they had.
                    for (int i=0;i<products.size();i++){
                        if (i==0){
                            price_s1.setText(products.get(i).getPrice_s());
                            product_name1.setText(products.get(i).getProduct_name());
                            // setFlags replaces the paint's flag set with the strike-through flag,
                            // so the original price is drawn crossed out.
                            price_o1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            // With a price_o of "99" the text reads "原价:￥99", while the sale price
                            // is shown as the raw string.
                            price_o1.setText("原价:￥"+products.get(i).getPrice_o());
                            loadImage(imageView1,products.get(i).getHotimg());

                        }else if (i==1){
                            price_s2.setText(products.get(i).getPrice_s());
                            product_name2.setText(products.get(i).getProduct_name());
                            price_o2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            price_o2.setText("原价:￥"+products.get(i).getPrice_o());
                            loadImage(imageView2,products.get(i).getHotimg());
                        }else if (i==2){
                            price_s3.setText(products.get(i).getPrice_s());
                            product_name3.setText(products.get(i).getProduct_name());
                            price_o3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            price_o3.setText("原价:￥"+products.get(i).getPrice_o());
                            loadImage(imageView3,products.get(i).getHotimg());
                        }
                    }


                    // Chaining here means the catalogue is fetched only after a successful
                    // hot-products reply, at most once per resume.
                    selectGoods();

                } else {
                    toast(getHotProductResult.getData().getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("服务器获取数据失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                toast("服务器获取数据失败");
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Binds an image URL to a view through the xUtils image loader, and both the cache and network
     * paths set the drawable. Each failed image shows its own toast, so three failed slots give
     * three toasts.
     */
    private void loadImage(final ImageView img, String url) {
        // 使用CacheCallback接口处理并缓存图像
        x.image().bind(img, url, new Callback.CacheCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                LogUtils.i("图片加载从网络获取");
                img.setImageDrawable(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("获取数据失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                toast("获取数据失败");
            }

            @Override
            public void onFinished() {
            }

            @Override
            public boolean onCache(Drawable result) {
                // 使用缓存
                LogUtils.i("图片加载使用缓存中");
                // A cached drawable is shown straight away, before any network reply.
                img.setImageDrawable(result);
                // 是否继续请求服务器更新缓存
                return true;
            }
        });
    }


    public void selectGoods() {
        String sessionid  = new GetTimeStamp().genTimeStamp();//时间戳
        Log.i("sjian-----", "" + sessionid);
        String url = "http://" + uurl.wuliu + "/getallproducts.php";
        RequestParams params = new RequestParams(url);

        SelectGoods selectGoods = new SelectGoods();
        selectGoods.setApptype("xn");
        selectGoods.setClienttype("android");
        selectGoods.setSignature("");
        selectGoods.setVersion(1);
        // Unlike getData, this request sends the timestamp as an int, and Integer.parseInt throws
        // NumberFormatException if the string is not a decimal int within int range, so the
        // request is never sent.
        selectGoods.setTimestamp(Integer.parseInt(sessionid));

        SelectGoods.DataEntity dataEntity = selectGoods.getDataEntity();
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(Mall1.this, getString(R.string.uid)))) {
            dataEntity.setUserid(AbSharedUtil.getString(Mall1.this, getString(R.string.uid)));
        } else {
            dataEntity.setUserid("");
        }
        // The session is the same int as the timestamp.
        dataEntity.setSession(Integer.parseInt(sessionid));

        selectGoods.setData(dataEntity);

        final Gson gson = new Gson();
        String get = gson.toJson(selectGoods);
        Log.i("查询所有产品传参数为：", get);
        //  此段是添加参数的典型格式
        params.addParameter("", get);

        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("查询所有产返回：", result);
                SelectGoodsResult selectGoodsResult = gson.fromJson(result, SelectGoodsResult.class);
                if (selectGoodsResult.getData().getSuccess() == 0) {
                    Log.i("查询所有产品成功：", "1");

                    List<SelectGoodsResult.DataEntity.UserdataEntity.ProductsEntity> allProducts = selectGoodsResult.getData().getUserdata().getProducts();
                    // Storing the list on the application object lets other activities in the
                    // process read the catalogue after this screen is gone.
                    applicationContext.setAllProducts(allProducts);

                } else {
                    toast(selectGoodsResult.getData().getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("网络忙");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                toast("网络忙");
            }

            @Override
            public void onFinished() {

            }
        });

    }

    public void selectCart() {
        String sessionid  = new GetTimeStamp().genTimeStamp();//时间戳
        Log.i("sjian-----", "" + sessionid);
        String url = "http://" + uurl.wuliu + "/getcarts.php";
        RequestParams params = new RequestParams(url);

        SelectCart selectCart=new SelectCart();
        selectCart.setApptype("xn");
        selectCart.setClienttype("android");
        selectCart.setSignature("");
        selectCart.setVersion(1);
        // Same int conversion as in selectGoods, with the same exception if the timestamp cannot
        // be parsed.
        selectCart.setTimestamp(Integer.parseInt(sessionid));

        SelectCart.DataEntity dataEntity = selectCart.getDataEntity();
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(Mall1.this, getString(R.string.uid)))) {
            dataEntity.setUserid(AbSharedUtil.getString(Mall1.this, getString(R.string.uid)));
        } else {
            dataEntity.setUserid("");
        }
        // Only the user id is set in this data entity; no session is added for the cart query.
        selectCart.setData(dataEntity);

        final Gson gson = new Gson();
        String get = gson.toJson(selectCart);
        Log.i("获取购物车上传的参数：", get);
        //  此段是添加参数的典型格式
        params.addParameter("", get);

        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("获取购物车上返回参数：", result);
                SelectCartResult selectCartResult = gson.fromJson(result, SelectCartResult.class);
                if (selectCartResult.getData().getSuccess() == 0) {
                    Log.i("获取购物车成功", "1");

                    List<SelectCartResult.DataEntity.UserdataEntity.CartsEntity> carts = selectCartResult.getData().getUserdata().getCarts();
                    // A null cart list leaves the stored count and the badge unchanged.
                    if (carts!=null){
                        // The badge counts units, not cart lines; for example, lines with numbers
                        // 2 and 3 give a badge of 5.
                        int carts_num=0;
                        for (SelectCartResult.DataEntity.UserdataEntity.CartsEntity c:carts){
                            carts_num+=c.getNumber();
                        }
                        // The application object is fetched again here, so the shared goods count
                        // is updated even if the field was not set by onResume.
                        applicationContext= (application) getApplicationContext();
                        applicationContext.setGoodsNum(carts_num);
                        badgeView.setBadgeCount(applicationContext.getGoodsNum());
                    }

                } else {
                    toast(selectCartResult.getData().getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("网络忙");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                toast("网络忙");
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Looks up this package's versionCode through PackageManager, and returns 0 when the package
     * cannot be found.
     */
    public static int getVersionCode(Context context) {//获取版本号
        int versionCode = 0;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
