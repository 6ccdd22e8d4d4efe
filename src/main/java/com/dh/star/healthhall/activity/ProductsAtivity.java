/*
 * Shows a product catalogue grouped by category, with a cart-count badge and an on/off "FX"
 * display toggle. onCreate posts a category request (response type 1). callBack splits the
 * category names into a parent row and a child row and renders the parent GridView.
 * getDataFromList then calls getNetData, which posts a product request (type 2) whose response
 * fills the ListView. The grid adapters call back into getNetData and getNet_ChildData when a tab
 * is picked. list1 is shared scratch state rewritten by every getData call, so each grid adapter
 * must be built right after the getData call that fed it.
 */
package com.dh.star.healthhall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.app.AppContext;
import com.dh.star.bean.Cart;
import com.dh.star.bean.CartsResult;
import com.dh.star.bean.User;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.netrquest.ResultCallBack;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.dh.star.product.activity.ProductsDetailActivity;
import com.dh.star.product.adapter.GridViewAdapter;
import com.dh.star.product.adapter.GridView_ChildAdapter;
import com.dh.star.product.adapter.ProductsAdapter;
import com.dh.star.product.bean.ItemBean;
import com.dh.star.product.bean.SPLB_ListBean;
import com.dh.star.product.bean.YPLBBean;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class ProductsAtivity extends BaseActivity implements ResultCallBack, GridViewAdapter.MyInterface,
        GridView_ChildAdapter.MyInterface {
    /**
     * Rebuilt on every product response and null until the first one arrives, which is why
     * openOrCloseFX checks it.
     */
    ProductsAdapter productsAdapter;
    List<YPLBBean.DataBean.InfoBean.TypesBean> list;
    /**
     * Item models written by getData and handed to the next grid adapter built.
     */
    List<ItemBean> list1;
    /**
     * Child category names (text after the first "/"), index-aligned with list_child_id; filled by
     * getDataFromList.
     */
    List<String> list_child;
    List<String> list_child_id;
    /**
     * Parent category names; list_f_id.get(i) is the typeid requested when parent tab i is chosen.
     */
    List<String> list_f;
    List<String> list_f_id;
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the badge picks up cart changes made elsewhere.
        loadCart();
    }

    private static final String TAG = ProductsDetailActivity.class.getSimpleName();

    ListView listView;
    GridView ypgridView;
    GridView ypgridView_child;
    ImageView youping_gwc_img;
    SharedUtils sharedUtils = SharedUtils.getSharedUtils();
    String from;
    /**
     * Current FX state; defaultShow keeps the value the screen was opened with.
     */
    private boolean isClicked;
    private boolean defaultShow;
    private ImageView open;
    private TextView txtCartsCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_inmain_fragment_products);
        goBack(findViewById(R.id.back));

        initView();
        String url1 = ApiConsts.YPLB;
        String json1 = createJSONObject_ad(sharedUtils.getData(this, "userid")).toString();
        BaseActivity.postByJson(this, url1, json1, this, 1);

        defaultShow = getIntent().getBooleanExtra("isClicked", false);
        isClicked = defaultShow;
        // The icon, the isClicked field that openOrCloseFX toggles and, later, the adapter's
        // flag all start from this extra.
        open.setImageResource(defaultShow ? R.drawable.off1 : R.drawable.open1);
        from = getIntent().getStringExtra("from");
    }

    private void initView() {
        list_f = new ArrayList<>();
        list_child = new ArrayList<>();
        list_f_id = new ArrayList<>();
        list_child_id = new ArrayList<>();
        open = (ImageView) findViewById(R.id.open);
        youping_gwc_img = (ImageView) findViewById(R.id.gwc_img);
        txtCartsCount = (TextView) findViewById(R.id.txtCartsCount);
        listView = (ListView) findViewById(R.id.prod);
        ypgridView = (GridView) findViewById(R.id.product_detail_title);
        ypgridView_child = (GridView) findViewById(R.id.product_detail_title_child);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ProductsAtivity.this, ProductsDetailActivity.class);
                // Rows map one-to-one onto list_pro because the same list is given to
                // ProductsAdapter.
                intent.putExtra("p_id", list_pro.get(position).getProduct_id() + "");
                startActivity(intent);
            }
        });
        // Optional starting parent tab sent as a decimal string; parseInt throws on anything else.
        // Absent or empty keeps tab 0.
        String s = getIntent().getStringExtra("position");
        if (s != null && !s.equals("")) {
            currentPosition = Integer.parseInt(s);
            Log.e("------", currentPosition + "");
        }
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrCloseFX();
            }
        });
    }

    /**
     * Flips the FX flag and pushes the new state to every reader: the icon, a "com.dh.star.test"
     * broadcast with "true" or "false" under "data", the current product adapter, the "user_type"
     * preference ("2" on, "1" off), "isshowcallback" and AppContext.defautShowFX. With no adapter
     * yet, callBack applies isClicked when it builds one.
     */
    public void openOrCloseFX() {
        Intent intent = new Intent("com.dh.star.test");
        if (isClicked) {
            isClicked = false;
            open.setImageResource(R.drawable.open1);
            intent.putExtra("data", "false");
            sendBroadcast(intent);
            if (productsAdapter != null) {
                productsAdapter.setShowFX(false);
                productsAdapter.notifyDataSetChanged();
            }
            SharedUtils.getSharedUtils().setData(this, "user_type", "1");
            SharedUtils.getSharedUtils().setBoolean(this, "isshowcallback", false);
        } else {
            isClicked = true;
            open.setImageResource(R.drawable.off1);
            intent.putExtra("data", "true");
            sendBroadcast(intent);
            if (productsAdapter != null) {
                productsAdapter.setShowFX(true);
                productsAdapter.notifyDataSetChanged();
            }
            SharedUtils.getSharedUtils().setData(this, "user_type", "2");
            SharedUtils.getSharedUtils().setBoolean(this, "isshowcallback", true);
        }

        AppContext.getInstance().defautShowFX = isClicked;
    }
    /**
     * 动态设置GridView属性
     */
    public void getData(final int seLectedPosition,GridView gridView,List<String> list,List<String> list_id) {
        // Sizes the grid as a single row and builds list1 with seLectedPosition highlighted. Width
        // is 95dp per item against 85dp columns. For example, density 2.0 and 4 items give a 760px
        // grid with four 170px columns. list_id must be at least as long as list, and an
        // out-of-range seLectedPosition highlights nothing.
        DisplayMetrics dm =new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth=(int)((95 )*list.size()*density);
        int itemWidth=(int)(85*density);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(gridviewWidth,LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(list.size());

        list1=new ArrayList<>();
        for (int i = 0; i <list.size() ; i++) {
            ItemBean itemBean=new ItemBean();
            itemBean.setIsclicked(false);
            itemBean.setString(list.get(i));
            itemBean.setTypeId(list_id.get(i));
            if (i==seLectedPosition){
                itemBean.setColor_bg(getResources().getColor(R.color.blue));
                itemBean.setColor_Text(getResources().getColor(R.color.blue));
            }else{
                itemBean.setColor_Text(getResources().getColor(R.color.black));
                itemBean.setColor_bg(getResources().getColor(R.color.littlegray));
            }
            list1.add(itemBean);
        }
    }

    private int currentPosition=0; //用一个全局变量来表示当前的选择项
    /**
     * When non-zero it is passed to GridViewAdapter as an extra argument.
     */
    private int mDefIndex = 0;

    /**
     * Builds the category request from data.userID plus fixed envelope fields. A JSONException is
     * swallowed, so a partly filled object can be returned.
     */
    private static JSONObject createJSONObject_ad(String userid) {
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("userID", userid);

            jsonObject.put("data", data);
            jsonObject.put("timestamp", "1470450444");
            jsonObject.put("apptype", "android");
            jsonObject.put("clienttype", "android");
            jsonObject.put("signature", "");
            jsonObject.put("version", "1");
        } catch (Exception e) {

        }
        return jsonObject;
    }

    /**
     * Adds the user id, the "supportID" preference as supportid, and the typeid to BaseActivity's
     * shared envelope.
     */
    private String createJSONObject_list(String typeid) {

        JSONObject jsonObject = BaseActivity.getJSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("userID", sharedUtils.getData(this, "userid"));
            data.put("supportid", sharedUtils.getData(ProductsAtivity.this, "supportID"));
            data.put("typeid", typeid);

            jsonObject.put("data", data);

        } catch (Exception e) {

        }
        return jsonObject.toString();
    }
    @Override
    public void callBack(Object object, int type) {

        try {
            Gson gson= new Gson();

            // Both response types carry data.success. "0" means success, and any other value
            // leaves the screen unchanged.
            JSONObject jsonObject = new JSONObject(object.toString());
            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
            if (type == 1) {
                if (jsonObject1.getString("success").equals("0")) {
                    YPLBBean yplbBean = gson.fromJson(object.toString(), YPLBBean.class);
                    list = yplbBean.getData().getInfo().getTypes();
                    // Fills the parent and child lists and fires the first product request. For
                    // tab 1 it also overwrites list1 with child items, so the parent getData must
                    // come after it.
                    getDataFromList(list);
                    getData(currentPosition,ypgridView,list_f,list_f_id);
                    if(mDefIndex != 0){
                        ypgridView.setAdapter(new GridViewAdapter(this, list1, this,mDefIndex));
                    }else{
                        ypgridView.setAdapter(new GridViewAdapter(this,list1,this));
                    }
                }
            } else if (type == 2) {
                if (jsonObject1.getString("success").equals("0")) {
                    SPLB_ListBean splb_listBean = gson.fromJson(object.toString(), SPLB_ListBean.class);
                    list_pro = splb_listBean.getData().getInfo().getProduct();
                    // A new adapter is built per response. Its FX flag comes from the current
                    // toggle.
                    productsAdapter=new ProductsAdapter(from,this,list_pro);
                    productsAdapter.setShowFX(isClicked);
                    listView.setAdapter(productsAdapter);
                }
            }
        } catch (Exception e) {
            // Malformed JSON or a missing field ends here and is only logged.
            Log.e(TAG, "callBack type " + type, e);
        }

    }

    List<SPLB_ListBean.DataEntity.InfoEntity.ProductEntity> list_pro;

    /**
     * Splits each typename at its first "/". Each slashed entry adds a child with its own typeid,
     * and its parent is added once, with the first such entry's typeid. Unslashed names are added
     * every time. For example, "Tea/Green"(5), "Tea/Black"(6) and "Fruit"(7) give list_f [Tea,
     * Fruit] with ids [5, 7] and list_child [Green, Black] with ids [5, 6]. The lists are appended
     * to, never cleared.
     */
    public void getDataFromList(List<YPLBBean.DataBean.InfoBean.TypesBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTypename().contains("/")) {
                String name_c=list.get(i).getTypename().substring(list.get(i).getTypename().indexOf("/") + 1);
                list_child.add(name_c);
                list_child_id.add(list.get(i).getTypeid());
                String name_f=list.get(i).getTypename().substring(0, list.get(i).getTypename().indexOf("/"));
                if(!list_f.contains(name_f)){
                    list_f.add(name_f);
                    list_f_id.add(list.get(i).getTypeid());
                }
            } else {
                String name_f=list.get(i).getTypename();
                list_f.add(name_f);
                list_f_id.add(list.get(i).getTypeid());
            }
        }
        getNetData(currentPosition);
    }

    @Override
    public void getNetData(int positon) {
        try{
            String typeid=list_f_id.get(positon);
            String url=ApiConsts.SPLB;
            String json=createJSONObject_list(typeid);
            if(positon==1){
                getData(0,ypgridView_child,list_child,list_child_id);
                ypgridView_child.setAdapter(new GridView_ChildAdapter(this,list1,this));
                BaseActivity.postByJson(ProductsAtivity.this, url,list_child_id.isEmpty() ? json : createJSONObject_list(list_child_id.get(0)) , this, 2);
            }else{
                BaseActivity.postByJson(ProductsAtivity.this, url, json, this, 2);
                ypgridView_child.setAdapter(new GridView_ChildAdapter(this,null, this));
            }
        }catch (Exception e){

        }
    }

    @Override
    public void getNet_ChildData(int position) {
            String url=ApiConsts.SPLB;
            String json=createJSONObject_list(list_child_id.get(position));
            BaseActivity.postByJson(ProductsAtivity.this, url, json, this, 2);
    }


    /**
     * 加载购物车数据
     */
    private void loadCart() {
        // Random tag in 0..9,999,999 sent with the request. The listener accepts a reply only when
        // it echoes this same value.
        final int session = new Random().nextInt(10000000);
        HttpInputEntity<User> input = new HttpInputEntity<>();
        User user = new User();
        user.setUserID(sharedUtils.getData(this, "userid"));
        user.setSession(session);
        input.setData(user);
        input.setTimestamp(System.currentTimeMillis() / 1000);
        // Renames the userID key to userid by text replacement over the whole serialised string.
        String jsonStr = com.alibaba.fastjson.JSONObject.toJSONString(input).replaceAll("userID", "userid");
        HttpRequest.HttpResultListener<HttpOutputEntity<CartsResult>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<CartsResult>>() {
            @Override
            public void onSuccess(HttpOutputEntity<CartsResult> data, Response<String> response) {
                Log.i(TAG, String.valueOf(data));
                if (data.isSuccess() && data.getData().getSession() == session)
                    onCardLoaded(data.getData().getUserdata());
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.e(TAG, errorInfo);
            }
        };
        HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.LOAD_CART, new TypeReference<HttpOutputEntity<CartsResult>>() {
            }, listener);
    }

    /**
     * Sums the quantity of every cart line and hides the badge at 0. A non-numeric quantity or a
     * null list throws and is swallowed, leaving the badge as it was.
     */
    private void onCardLoaded(CartsResult cartsResult) {
        try {
            int cnt = 0;
            List<Cart> carts = cartsResult.getCarts();
            for (Cart cart : carts) {
                // For example, quantities "2" and "3" give 5, and the badge shows "5".
                cnt += Integer.valueOf(cart.getNumber());

            }
            txtCartsCount.setText(String.valueOf(cnt));
            if (cnt > 0) {
                txtCartsCount.setVisibility(View.VISIBLE);
            } else {
                txtCartsCount.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
        }
    }
}
