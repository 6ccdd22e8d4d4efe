/*
 * Lists the products tied to the user's bound service provider, each with icon, name, price and
 * bonus amount. On creation the title bar is set up and the list view is found. Then one POST is
 * sent whose JSON envelope carries the timestamp, session, user id and the provider id stored
 * under "service_bind". A successful reply with a positive count stores the product list in a
 * field, and only then is an adapter attached that reads it. Back is the only click handled, and
 * the right-hand title button is hidden.
 */
package com.dh.star.NewService;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.App.BaseActivity;
import com.dh.star.DefinedView.XCRoundImageView;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.GetproductbonusinfoResult;
import com.dh.star.Entity.StandardSupportClass;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyServiceGoods extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * Assigned only when the server reports a positive count, immediately before the adapter that
     * reads it is created.
     */
    private List<GetproductbonusinfoResult.DataEntity.UserdataEntity.ProductsEntity> products;
    private HomeAdapter homeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_service_goods);
        findV();
        initData();
    }

    private void initData() {
        // recyclerView is looked up before the request is sent, since the response callback
        // attaches the adapter to it.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        getproductbonusinfo();
    }

    private void findV() {
        View include_tilte = findViewById(R.id.include_tilte);
        TextView title_center_name = (TextView) include_tilte.findViewById(R.id.title_name);
        TextView title_right = (TextView) include_tilte.findViewById(R.id.title_right);
        View title_back = include_tilte.findViewById(R.id.iv_back);
        title_back.setOnClickListener(this);
        title_center_name.setText("我的服务商品");
        title_right.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 获取产品分红列表
     */
    private void getproductbonusinfo() {
        GetTimeStamp getTimeStamp = new GetTimeStamp();
        String sessionid = getTimeStamp.genTimeStamp();
        Log.i("sjian-----", sessionid);

        String url = "http://" + uurl.wuliu + "/support/getproductbonusinfo.php";
        final RequestParams mRequestParams = new RequestParams(url);

        StandardSupportClass standardSupportClass = new StandardSupportClass();
        standardSupportClass.setApptype("xn");
        standardSupportClass.setClienttype("android");
        standardSupportClass.setSignature("");
        standardSupportClass.setVersion(1);
        // The generated timestamp is parsed once for the timestamp and again for the session, so
        // both hold the same int. A non-numeric or out-of-range string throws
        // NumberFormatException here.
        standardSupportClass.setTimestamp(Integer.parseInt(sessionid));

        StandardSupportClass.DataEntity dataEntity = standardSupportClass.getDataEntity();
        dataEntity.setSession(Integer.parseInt(sessionid));

        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(MyServiceGoods.this, getString(R.string.uid)))) {
            dataEntity.setUserid(AbSharedUtil.getString(MyServiceGoods.this, getString(R.string.uid)));
        } else {
            dataEntity.setUserid("");
        }
        // The provider id comes from shared preferences under "service_bind"; a missing or empty
        // value is sent as an empty string, like the user id above.
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(MyServiceGoods.this, "service_bind"))) { //服务商id
            dataEntity.setSupportid(AbSharedUtil.getString(MyServiceGoods.this, "service_bind"));
        } else {
            dataEntity.setSupportid("");
        }
        standardSupportClass.setData(dataEntity);

        final Gson gson = new Gson();
        final String queryNearProduct_str = gson.toJson(standardSupportClass);
        Log.i("获取产品分红列表：", queryNearProduct_str);
        // The serialized envelope is posted as one parameter, and the same Gson instance parses
        // the reply into GetproductbonusinfoResult.
        mRequestParams.addParameter("", queryNearProduct_str);
        x.http().post(mRequestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("获取产品分红列表返回：", result);
                GetproductbonusinfoResult dataResult = gson.fromJson(result, GetproductbonusinfoResult.class);
                if (dataResult.getData().getSuccess() == 0) {
                    Log.i("获取产品分红列表成功了：", "1");
                    // A count of 0 or less leaves products unset and no adapter attached, so the
                    // screen stays blank without a message. A non-zero success code instead toasts
                    // the server's message.
                    if (dataResult.getData().getUserdata().getCount() > 0) {
                        products = dataResult.getData().getUserdata().getProducts();
                        recyclerView.setLayoutManager(new LinearLayoutManager(MyServiceGoods.this));
                        homeAdapter = new HomeAdapter();
                        recyclerView.setAdapter(homeAdapter);
                    }
                } else {
                    MyServiceGoods.this.toast(dataResult.getData().getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Both failure paths show "network busy" and log the exception text through
                // LogUtils.
                MyServiceGoods.this.toast("网络忙");
                LogUtils.i(ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                MyServiceGoods.this.toast("网络忙");
                LogUtils.i(cex.toString());
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Holds no data of its own; each callback reads the activity's products field.
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(
                    MyServiceGoods.this).inflate(
                    R.layout.layout_for_myservice_goods_adapter, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Picasso loads the icon URL into the round image view asynchronously, so the row's
            // text can appear before its picture.
            Picasso.with(MyServiceGoods.this).load(products.get(position).getIcon()).into(holder.porduct_img); //产品图
            holder.product_name.setText(products.get(position).getProduct_name());
            holder.product_price.setText(products.get(position).getPrice());
            // The bonus text is trimmed of surrounding whitespace before display, while the price
            // is shown as received.
            String bonus = products.get(position).getBonus().trim();
            holder.fenhong_price2.setText(bonus);
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        /**
         * Looks up the row's views once when the row is inflated, so binding only sets their
         * contents.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private final XCRoundImageView porduct_img;
            private final TextView product_name;
            private final TextView product_price;
            private final TextView fenhong_price1;
            private final TextView fenhong_price2;

            public MyViewHolder(View view) {
                super(view);
                porduct_img = (XCRoundImageView) view.findViewById(R.id.porduct_img);                   //产品图
                product_name = (TextView) view.findViewById(R.id.product_name);                         //产品名称
                product_price = (TextView) view.findViewById(R.id.product_price);                       //产品价格
                fenhong_price1 = (TextView) view.findViewById(R.id.fenhong_price1);
                fenhong_price2 = (TextView) view.findViewById(R.id.fenhong_price2);                     //产品分红
            }
        }
    }

}
