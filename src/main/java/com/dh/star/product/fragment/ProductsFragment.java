/*
 * Shows a product catalogue driven by two request groups sent with BaseActivity.postByJson. Group
 * 1 fetches product types, whose names are split on "/" into a parent row and a child row of
 * single-row grids, and group 2 fetches one type's products into the list. Both replies reach
 * callBack, which accepts only data.success equal to "0" and dispatches by group number. The
 * parent and child name and id lists are shared by getNetData and getNet_ChildData, which index
 * them by position. Each resume also fetches the cart under a random session tag and shows the
 * summed item count in a badge.
 */
package com.dh.star.product.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.bean.Cart;
import com.dh.star.bean.CartsResult;
import com.dh.star.bean.Product;
import com.dh.star.bean.User;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.netrquest.ResultCallBack;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.dh.star.product.activity.ProductsDetailActivity;
import com.dh.star.product.activity.ShoppingCartActivity;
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

public class ProductsFragment extends Fragment implements View.OnClickListener, ResultCallBack, GridViewAdapter.MyInterface, GridView_ChildAdapter.MyInterface {
    /**
     * Inflated once in onCreate and returned unchanged from onCreateView, so all findViewById
     * lookups run against this one tree.
     */
    View view;
    GridView ypgridView;
    GridView ypgridView_child;
    /**
     * Output of getData, overwritten on every call; each caller builds its adapter from it right
     * afterwards, so another getData call in between would swap the contents.
     */
    List<ItemBean> list1;
    ListView listView;
    SharedUtils sharedUtils = SharedUtils.getSharedUtils();
    List<YPLBBean.DataBean.InfoBean.TypesBean> list;
    /**
     * list_f and list_f_id are parallel, with index i naming a parent type and its id; list_child
     * and list_child_id pair up the same way.
     */
    List<String> list_f;
    List<String> list_child;
    List<String> list_f_id;
    List<String> list_child_id;
    ProductsAdapter productsAdapter;
    ImageView youping_gwc_img;
    GridView_ChildAdapter gridView_childAdapter;
    /**
     * Products currently shown; null until the first group-2 response, and replaced rather than
     * merged by each later one.
     */
    List<SPLB_ListBean.DataEntity.InfoEntity.ProductEntity> list_pro;
    private Product product;
    /**
     * Zero selects GridViewAdapter's constructor without a default index; any other value is
     * passed through as the default.
     */
    private int mDefIndex = 0;
    /**
     * Parent index of the last getNetData call, repeated by reload; getNet_ChildData does not
     * change it.
     */
    private int currentPosition;
    private TextView txtCartsCount;
    private static final String TAG = ProductsDetailActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = View.inflate(getActivity(), R.layout.layout_inmain_fragment_products, null);
        initView();
        String url = ApiConsts.YPLB;
        String params = createJSONObject_ad(sharedUtils.getData(getActivity(), "userid")).toString();
        // Group 1 tags this as the type-list request so that callBack can route the reply.
        BaseActivity.postByJson(getActivity(), url, params, this, 1);

    }

    private void initView() {
        list_f = new ArrayList<>();
        list_child = new ArrayList<>();
        list_f_id = new ArrayList<>();
        list_child_id = new ArrayList<>();
        youping_gwc_img = (ImageView) view.findViewById(R.id.gwc_img);
        youping_gwc_img.setOnClickListener(this);
        txtCartsCount = (TextView) view.findViewById(R.id.txtCartsCount);
        listView = (ListView) view.findViewById(R.id.prod);
        ypgridView = (GridView) view.findViewById(R.id.product_detail_title);
        ypgridView_child = (GridView) view.findViewById(R.id.product_detail_title_child);
        listView.setAdapter(productsAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), ProductsDetailActivity.class);
                // Position i indexes list_pro directly, and the product id is sent as a String
                // extra.
                intent.putExtra("p_id", list_pro.get(i).getProduct_id() + "");
                startActivity(intent);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCart();
    }

    public void getData(GridView gridView, List<String> list, List<String> list_id) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        //每个item的宽度
        int width = 85;
        //计算the width of the gridView
        int gridviewWidth = (int) (list.size() * (width + 10) * density);
        //set the width of the item
        int itemWidth = (int) (width * density);

        // Width covers 85 + 10 per item, scaled by density: with 4 items at density 2.0 the grid
        // is 4 × 95 × 2 = 760 px wide, and each column is 170 px. One column per item keeps them
        // in a single row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params); // set the width of gridView
        gridView.setColumnWidth(itemWidth); // 设置列表项宽// 度
        gridView.setStretchMode(GridView.NO_STRETCH); // 拉伸模式
        //item数目=列数
        gridView.setNumColumns(list.size());

        list1 = new ArrayList<>();
        // list_id must be at least as long as list, or get(i) throws IndexOutOfBoundsException;
        // only the first item starts highlighted in blue.
        for (int i = 0; i < list.size(); i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.setIsclicked(false);
            itemBean.setString(list.get(i));
            itemBean.setTypeId(list_id.get(i));
            if (i == 0) {
                itemBean.setColor_bg(getResources().getColor(R.color.blue));
                itemBean.setColor_Text(getResources().getColor(R.color.blue));
            } else {
                itemBean.setColor_Text(getResources().getColor(R.color.black));
                itemBean.setColor_bg(getResources().getColor(R.color.littlegray));
            }
            list1.add(itemBean);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gwc_img:
                startActivity(new Intent(getActivity(), ShoppingCartActivity.class));
                break;
        }

    }

    /**
     * Every value goes in as a string, including the fixed timestamp and version; any exception
     * from put is swallowed, and the partly filled object is returned.
     */
    private static JSONObject createJSONObject_ad(String userid) {
        JSONObject info_login = new JSONObject();
        JSONObject str_json = new JSONObject();
        try {
            str_json.put("userID", userid);
            info_login.put("data", str_json);
            info_login.put("timestamp", "1470450444");
            info_login.put("apptype", "android");
            info_login.put("clienttype", "android");
            info_login.put("signature", "");
            info_login.put("version", "1");
        } catch (Exception e) {
        }
        return info_login;
    }

    /**
     * Starts from BaseActivity's shared envelope and adds the user id, the stored supportID and
     * the requested type id under data.
     */
    private String createJSONObject_list(String typeid) {
        JSONObject info_login = BaseActivity.getJSONObject();
        JSONObject str_json = new JSONObject();
        try {
            str_json.put("userID", sharedUtils.getData(getActivity(), "userid"));
            str_json.put("supportid", sharedUtils.getData(getActivity(), "supportID"));
            str_json.put("typeid", typeid);
            info_login.put("data", str_json);
        } catch (Exception e) {
        }
        return info_login.toString();
    }

    @Override
    public void callBack(Object object, int group) {
        try {
            Gson gson = new Gson();
            // Both groups are re-read as org.json to check data.success; non-JSON text, a missing
            // key or a null object throws, and the catch drops the reply.
            JSONObject json = new JSONObject(object.toString());
            JSONObject data_s = json.getJSONObject("data");
            boolean isOk_token = data_s.getString("success").equals("0");
            if (group == 1 && isOk_token) {
                //isOK  进行下一步请求
                YPLBBean yplbBean = gson.fromJson(object.toString(), YPLBBean.class);
                // Type names are split before the parent grid is built, because getData reads
                // list_f and list_f_id.
                list = yplbBean.getData().getInfo().getTypes();
                getDataFromList(list);
                getData(ypgridView, list_f, list_f_id);
                if (mDefIndex != 0) {
                    ypgridView.setAdapter(new GridViewAdapter(getActivity(), list1, this, mDefIndex));
                } else {
                    ypgridView.setAdapter(new GridViewAdapter(getActivity(), list1, this));
                }
            }

            if (group == 2 && isOk_token) {
                SPLB_ListBean splb_listBean = gson.fromJson(object.toString(), SPLB_ListBean.class);
                list_pro = splb_listBean.getData().getInfo().getProduct();
                // Each response gets a fresh adapter; when two group-2 requests are in flight, the
                // one answered last decides what the list shows.
                listView.setAdapter(new ProductsAdapter("", getActivity(), list_pro));
            }

        } catch (Exception ex) {
        }
    }

    public void getDataFromList(List<YPLBBean.DataBean.InfoBean.TypesBean> list) {
        for (int i = 0; i < list.size(); i++) {
            getNetData(0);
            // indexOf finds the first slash, so "Food/Tea" gives parent Food and child Tea, and
            // "A/B/C" gives parent A and child B/C.
            if (list.get(i).getTypename().contains("/")) {
                String name_c = list.get(i).getTypename().substring(list.get(i).getTypename().indexOf("/") + 1);
                list_child.add(name_c);
                list_child_id.add(list.get(i).getTypeid());
                String name_f = list.get(i).getTypename().substring(0, list.get(i).getTypename().indexOf("/"));
                // A parent keeps the id of its first child entry: for "Food/Tea" (3) then
                // "Food/Rice" (4), list_f_id holds 3 for Food while list_child_id gets 3 and 4.
                if (!list_f.contains(name_f)) {
                    list_f.add(name_f);
                    list_f_id.add(list.get(i).getTypeid());
                }
            } else {
                String name_f = list.get(i).getTypename();
                // Names without a slash are added without a duplicate check, so a repeated plain
                // name appears twice.
                list_f.add(name_f);
                list_f_id.add(list.get(i).getTypeid());
            }
        }
    }

    @Override
    public void getNetData(int i) {
        try {
            currentPosition = i;
            String typeid = list_f_id.get(i);
            String url = ApiConsts.SPLB;
            String params = createJSONObject_list(typeid);
            BaseActivity.postByJson(getActivity(), url, params, this, 2);
            // Only parent position 1 gets a child row; its first child's products are requested
            // straight after the parent's, so two group-2 replies race.
            if (i == 1) {
                getData(ypgridView_child, list_child, list_child_id);
                ypgridView_child.setAdapter(new GridView_ChildAdapter(getActivity(), list1, this));
                BaseActivity.postByJson(getActivity(), url, createJSONObject_list(list_child_id.get(0)), this, 2);
            } else {
                ypgridView_child.setAdapter(new GridView_ChildAdapter(getActivity(), null, this));
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void getNet_ChildData(int i) {
        String typeid = list_child_id.get(i);
        String url = ApiConsts.SPLB;
        String params = createJSONObject_list(typeid);
        BaseActivity.postByJson(getActivity(), url, params, this, 2);
    }

    public void reload() {
        getNetData(currentPosition);
    }

    private void loadCart() {
        // Random tag from 0 to 9,999,999; the listener captures it and ignores any reply whose
        // echoed session differs, so a slower reply to an earlier onResume cannot overwrite a
        // newer one.
        int session = new Random().nextInt(10000000);
        HttpInputEntity<User> input = new HttpInputEntity<>();
        User user = new User();
        user.setUserID(sharedUtils.getData(getActivity(), "userid"));
        user.setSession(session);
        input.setData(user);
        input.setTimestamp(System.currentTimeMillis() / 1000L);
        // fastjson writes the key userID, which is then rewritten to userid; replaceAll changes
        // every occurrence, including any inside values.
        String body = com.alibaba.fastjson.JSONObject.toJSONString(input).replaceAll("userID", "userid");
        HttpRequest.HttpResultListener<HttpOutputEntity<CartsResult>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<CartsResult>>() {
            @Override
            public void onSuccess(HttpOutputEntity<CartsResult> data, Response<String> response) {
                Log.i(TAG, String.valueOf(data));
                if (data.isSuccess() && data.getData().getSession() == session) {
                    onCardLoaded(data.getData().getUserdata());
                }
            }

            @Override
            public void onFailure(String info, Response<String> response) {
                Log.e(TAG, info);
            }
        };
        HttpRequest.getInstance(getActivity()).execute(body, ApiConsts.LOAD_CART, new TypeReference<HttpOutputEntity<CartsResult>>() {
        }, listener);
    }

    private void onCardLoaded(CartsResult cartsResult) {
        try {
            int count = 0;
            for (Cart cart : cartsResult.getCarts()) {
                // Each number is parsed from text, so carts with "2" and "3" give 5; a non-numeric
                // number or a null cart list throws into the catch, and the badge keeps its old
                // value.
                count += Integer.valueOf(cart.getNumber());
            }

            this.txtCartsCount.setText(String.valueOf(count));

            // A zero count hides the badge instead of showing 0.
            if (count > 0) {
                this.txtCartsCount.setVisibility(View.VISIBLE);
            } else {
                this.txtCartsCount.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The value is read only in the group-1 branch of callBack, so a call made after the type list
     * has loaded leaves the parent grid unchanged until another type list arrives.
     */
    public void setDefIndex(int defIndex) {
        mDefIndex = defIndex;
    }
}
