/*
 * Builds the app's first page: it inflates the layout, binds its views, then sends five
 * independent HTTP requests whose callbacks fill an ad carousel, a one-row grid of today's special
 * products, the user's name and totals, a grid of hot products and a list of share items. It also
 * shows a one-time dialog for each stored user id. The lists list_tm and list are the data behind
 * the two product grids and are also read by their click listeners. xn_point is copied from the
 * first special product and later read by the dialog's button. Views must be bound before any
 * request is sent, because every callback writes to those fields.
 */
package com.dh.star.firstpage.fragment;

import android.app.Dialog;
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.bean.AD;
import com.dh.star.bean.Product;
import com.dh.star.bean.ProductList;
import com.dh.star.bean.SharedInfo;
import com.dh.star.bean.SimpleProduct;
import com.dh.star.bean.User;
import com.dh.star.bean.UserInfo;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.view.MyGirdView;
import com.dh.star.common.view.MyListView;
import com.dh.star.firstpage.activity.FriendCircleActivity;
import com.dh.star.firstpage.adapter.GRFXAdapter;
import com.dh.star.firstpage.adapter.JRTGAdapter;
import com.dh.star.firstpage.adapter.RMYPadapter;
import com.dh.star.firstpage.adapter.rollviewPagerAdapter;
import com.dh.star.firstpage.bean.ADBean;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.dh.star.myself.a.activity.xnserviceActivity;
import com.dh.star.product.activity.ProductsDetailActivity;
import com.jude.rollviewpager.RollPagerView;
import com.litesuits.http.response.Response;

import java.util.ArrayList;
import java.util.List;

public class FirstPageFragment extends Fragment {

    /**
     * Tag used by every success and failure log in the request callbacks.
     */
    private static final String TAG = FirstPageFragment.class.getSimpleName();


    /**
     * Assigned in into(), which runs from onCreateView, so onResume and onPause depend on the view
     * having been created first.
     */
    private RollPagerView mRollViewPager;
    /**
     * Root of the inflated layout; F searches only this view, so it must be set before into()
     * runs.
     */
    View view;
    MyGirdView myGirdView;//今日特供
    private MyGirdView myGirdView_RMYP;//热卖优品
    private MyListView jcfx_listview;//基础分享
    private TextView grxx_title, grxn_ljsr_tv, grxx_ljxnb_tv;
    private ImageView grxx_touxian;
    private Button grxx_rz;
    /**
     * Same instance is passed to the special-products adapter and read by its click listener, so
     * the grid position and the list index always refer to the same item.
     */
    private List<SimpleProduct> list_tm;//存放特卖数据
    /**
     * Backs the hot-products grid in the same way list_tm backs the special grid; the instance is
     * never replaced, only cleared and refilled.
     */
    private List<Product> list;//存放热卖数据
    private LinearLayout linearLayout_JCFX;
    private MyGirdView jcfx_mygridview;
    List<ADBean.DataEntity.InfoEntity> list_ad;
    ADBean adBean;
    SharedUtils sharedUtils = SharedUtils.getSharedUtils();
    Dialog dialog;
    private String userId;
    /**
     * Stays 0 until a non-empty special-products list arrives; the dialog button reads it when
     * tapped, not when the dialog is built.
     */
    int xn_point;//首个特供商品的xn值

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list_tm = new ArrayList<>();
        list = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Read once per view creation and used as the user id in all five request bodies.
        userId = sharedUtils.getData(getActivity(), "userid");
        // Inflated with no parent and attachToRoot false, so the returned root is handed to the
        // framework as the fragment's view.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_inmain_fragment_fisrtpage, null, false);
        // Must come before the load calls, because the callbacks and setHorizontal use the fields
        // it assigns.
        into();
        loadAdDatas();
        loadSalesProducts();
        loadUserInfo();
        loadProducts();
        loadShareMaterials();
        // The requests above are asynchronous, so the dialog can appear before any of their data
        // is shown.
        showDialog();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mRollViewPager.resume();
    }

    @Override
    public void onPause() {
        mRollViewPager.pause();

        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The dialog is owned by this fragment, so it is dismissed with the view; otherwise its
        // window would outlive the view it belongs to.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Binds the view fields and installs the grid click handlers; the handlers look up their item
     * at click time, so they work with whatever data the latest load stored.
     */
    public void into() {
        //基本布局
        mRollViewPager = F(R.id.roll_view_pager);
        grxx_title = F(R.id.grxx_title);
        grxn_ljsr_tv = F(R.id.grxn_ljsr_tv);
        grxx_ljxnb_tv = F(R.id.grxx_ljxnb_tv);
        grxx_touxian = F(R.id.grxx_touxian);
        grxx_rz = F(R.id.grxx_rz);
        //rmyyp热卖优品
        myGirdView_RMYP = F(R.id.rmyp_grid);
        //今日特供
        myGirdView = F(R.id.shoyye_jrtg);
        jcfx_listview = F(R.id.shoyye_grfx);
        myGirdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ProductsDetailActivity.class);
                // Product id is turned into a string by concatenation; the position indexes
                // list_tm directly.
                intent.putExtra("p_id", "" + list_tm.get(position).getProductid());
                intent.putExtra("isshow", "true");
                // Same extras the one-time dialog sends, marking the detail page as a
                // today's-special view with sharing turned off.
                intent.putExtra("isTodaySpecial", true);
                intent.putExtra("xn_point", list_tm.get(position).getPoint());
                intent.putExtra("canShare", false);
                startActivity(intent);
            }
        });

        myGirdView_RMYP.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ProductsDetailActivity.class);
                // Hot products only pass the id, so the detail page gets none of the
                // special-product extras.
                intent.putExtra("p_id", "" + list.get(position).getProduct_id());
                startActivity(intent);
            }
        });
    }

    //设置今日特供横着排
    public void setHorizontal() {
        // Item width in dp. The grid width is count × (160 + 1) × density; for example, 5 items at
        // density 2 give 5 × 161 × 2 = 1610 px, with 320 px columns and 1 px spacing, all in one
        // row.
        final int itemWidth = 160;
        final int sizePage = list_tm.size();//item的总数量
        //获得设备的分辨率，得到密度比
        DisplayMetrics dm = new DisplayMetrics();
        // Needs an attached activity, which is why the special-products callback checks
        // getActivity() before getting here.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        final int gridviewWidth = (int) (sizePage * (itemWidth + 1) * density);
        final int itemWidthPx = (int) (itemWidth * density);
        android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        myGirdView.setLayoutParams(params);
        myGirdView.setColumnWidth(itemWidthPx);
        myGirdView.setHorizontalSpacing(1);
        myGirdView.setStretchMode(GridView.NO_STRETCH);
        // One column per item keeps everything in a single row; an empty list gives zero width and
        // zero columns.
        myGirdView.setNumColumns(sizePage);
    }


    /**
     * Unchecked generic cast: the caller's variable type decides T, so a mismatched id fails with
     * ClassCastException at the assignment, not inside this method.
     */
    public <T extends View> T F(int id) {
        return (T) view.findViewById(id);
    }

    //加载广告页面
    private void loadAdDatas() {
        // Every request body has the same shape: the user wrapped in the input entity, plus a
        // timestamp.
        HttpInputEntity<User> httpInputEntity = new HttpInputEntity<User>();
        User user = new User();
        user.setUserID(userId);
        httpInputEntity.setData(user);
        // Timestamp is in whole seconds, not milliseconds.
        httpInputEntity.setTimestamp(System.currentTimeMillis() / 1000);
        String request = JSONObject.toJSONString(httpInputEntity);

        HttpRequest.HttpResultListener<HttpOutputEntity<List<AD>>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<List<AD>>>() {
            @Override
            public void onSuccess(HttpOutputEntity<List<AD>> result,
                                  Response<String> objectResponse) {
                Log.i(TAG, String.valueOf(result));
                // Results with the failure flag are ignored silently; only transport failures
                // reach onFailure and get logged.
                if (result.isSuccess()) {
                    onADDatasLoaded(result.getData().getInfo());
                }
            }

            @Override
            public void onFailure(String error, Response<String> objectResponse) {
                Log.e(TAG, error);
            }
        };

        HttpRequest.getInstance(getActivity())
                .execute(request, ApiConsts.AD, new TypeReference<HttpOutputEntity<List<AD>>>() {

                }, listener);
    }

    //加载特供商品页面
    private void loadSalesProducts() {
        HttpInputEntity<User> httpInputEntity = new HttpInputEntity<User>();
        User user = new User();
        user.setUserID(userId);
        httpInputEntity.setData(user);
        httpInputEntity.setTimestamp(System.currentTimeMillis() / 1000);
        String request = JSONObject.toJSONString(httpInputEntity);

        HttpRequest.HttpResultListener<HttpOutputEntity<List<SimpleProduct>>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<List<SimpleProduct>>>() {
            @Override
            public void onSuccess(HttpOutputEntity<List<SimpleProduct>> result, Response<String> objectResponse) {
                Log.i(TAG, String.valueOf(result));
                // The response can arrive after the fragment is detached; without this check,
                // setHorizontal would call getWindowManager on a null activity.
                if (result.isSuccess() && getActivity() != null) {
                    // Guards get(0); with an empty list, xn_point keeps its previous value.
                    if (!result.getData().getInfo().isEmpty()) {
                        xn_point = result.getData().getInfo().get(0).getPoint();
                    }
                    // Clear and refill rather than reassign, because the click listener and
                    // adapter hold this same list instance.
                    list_tm.clear();
                    list_tm.addAll(result.getData().getInfo());
                    onSalesProductsLoaded(list_tm);
                }
            }

            @Override
            public void onFailure(String error, Response<String> objectResponse) {
                Log.e(TAG, error);
            }
        };

        HttpRequest.getInstance(getActivity())
                .execute(request, ApiConsts.TGCP, new TypeReference<HttpOutputEntity<List<SimpleProduct>>>() {

                }, listener);
    }

    //加载个人信息
    private void loadUserInfo() {
        HttpInputEntity<User> httpInputEntity = new HttpInputEntity<User>();
        User user = new User();
        // supportID comes from shared storage; the ad and special-product requests do not send it.
        String supportID = SharedUtils.getSharedUtils().getData(getActivity(), "supportID");
        user.setUserID(userId);
        user.setSupportID(supportID);
        httpInputEntity.setData(user);
        httpInputEntity.setTimestamp(System.currentTimeMillis() / 1000);
        String request = JSONObject.toJSONString(httpInputEntity);

        HttpRequest.HttpResultListener<HttpOutputEntity<UserInfo>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<UserInfo>>() {
            @Override
            public void onSuccess(HttpOutputEntity<UserInfo> result,
                                  Response<String> objectResponse) {
                if (result.isSuccess()) {
                    onUserInfoLoaded(result.getData().getInfo());
                }
            }

            @Override
            public void onFailure(String error, Response<String> objectResponse) {
                Log.e(TAG, error);
            }
        };

        HttpRequest.getInstance(getActivity())
                .execute(request, ApiConsts.GRXX, new TypeReference<HttpOutputEntity<UserInfo>>() {

                }, listener);
    }

    //加载热购优品
    private void loadProducts() {
        HttpInputEntity<User> httpInputEntity = new HttpInputEntity<User>();
        User user = new User();
        String supportID = SharedUtils.getSharedUtils().getData(getActivity(), "supportID");
        user.setUserID(userId);
        user.setSupportID(supportID);
        user.setTypeid("YXRMPRD");
        httpInputEntity.setData(user);
        httpInputEntity.setTimestamp(System.currentTimeMillis() / 1000);
        // The whole serialized string has every "supportID" replaced with "supportid", so this
        // endpoint receives the lowercase key; matching text in a value would be changed as well.
        String request = JSONObject.toJSONString(httpInputEntity).replaceAll("supportID", "supportid");

        HttpRequest.HttpResultListener<HttpOutputEntity<ProductList>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<ProductList>>() {
            @Override
            public void onSuccess(HttpOutputEntity<ProductList> result,
                                  Response<String> objectResponse) {
                Log.i(TAG, String.valueOf(result));
                if (result.isSuccess()) {
                    // Same clear-and-refill pattern as list_tm, so the grid listener and the
                    // adapter stay aligned.
                    list.clear();
                    list.addAll(result.getData().getInfo().getProduct());
                    onProductsLoaded(list);
                }
            }

            @Override
            public void onFailure(String error, Response<String> objectResponse) {
                Log.e(TAG, error);
            }
        };

        HttpRequest.getInstance(getActivity())
                .execute(request, ApiConsts.RMYP, new TypeReference<HttpOutputEntity<ProductList>>() {

                }, listener);
    }

    //加载基础分享
    private void loadShareMaterials() {
        HttpInputEntity<User> httpInputEntity = new HttpInputEntity<User>();
        User user = new User();
        String supportID = SharedUtils.getSharedUtils().getData(getActivity(), "supportID");
        user.setUserID(userId);
        user.setSupportID(supportID);
        httpInputEntity.setData(user);
        httpInputEntity.setTimestamp(System.currentTimeMillis() / 1000);
        String request = JSONObject.toJSONString(httpInputEntity);

        HttpRequest.HttpResultListener<HttpOutputEntity<List<SharedInfo>>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<List<SharedInfo>>>() {
            @Override
            public void onSuccess(HttpOutputEntity<List<SharedInfo>> result,
                                  Response<String> objectResponse) {
                Log.i(TAG, String.valueOf(result));
                if (result.isSuccess()) {
                    onShareMaterialsLoaded(result.getData().getInfo());
                }
            }

            @Override
            public void onFailure(String error, Response<String> objectResponse) {
                Log.e(TAG, error);
            }
        };

        HttpRequest.getInstance(getActivity())
                .execute(request, ApiConsts.GRFX, new TypeReference<HttpOutputEntity<List<SharedInfo>>>() {

                }, listener);
    }

    //广告页面
    private void onADDatasLoaded(List<AD> data) {
        // A new adapter is built on every load, replacing the carousel's earlier pages.
        mRollViewPager.setAdapter(new rollviewPagerAdapter(getActivity(), mRollViewPager, data));
    }

    //特供商品页面
    private void onSalesProductsLoaded(List<SimpleProduct> data) {
        // The grid is sized from list_tm.size() before the adapter is set, so the row width
        // matches the item count.
        setHorizontal();
        myGirdView.setAdapter(new JRTGAdapter(getActivity(), data));
    }

    //个人信息页面
    private void onUserInfoLoaded(UserInfo userInfo) {
        grxx_title.setText(userInfo.getName());
        // Strips the last three characters of the earnings string, so "1500.00" is shown as
        // "￥1500". Strings shorter than three characters are shown whole.
        String sumearn = userInfo.getSumearn();
        grxn_ljsr_tv.setText("￥" + (sumearn.length() >= 3 ? sumearn.substring(0, sumearn.length() - 3) : sumearn));
        grxx_ljxnb_tv.setText(String.valueOf(userInfo.getSumpoint()));
        // Until user info loads, these two views have no click handlers from this fragment.
        grxx_rz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), xnserviceActivity.class);
                startActivity(intent);
            }
        });
        grxx_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FriendCircleActivity.class);
                startActivity(intent);
            }
        });
    }

    //热卖优品
    private void onProductsLoaded(List<Product> products) {
        myGirdView_RMYP.setAdapter(new RMYPadapter(getActivity(), products));
    }

    //基础分享
    private void onShareMaterialsLoaded(List<SharedInfo> data) {
        jcfx_listview.setAdapter(new GRFXAdapter(getActivity(), data));
        // Keeps the share list from taking focus once its adapter is set.
        jcfx_listview.setFocusable(false);
    }

    //确保只显示一次dialog
    public void showDialog() {
        // true 说已显示dialog；false 说明未显示dialog
        //获取当前的id
        String userid = sharedUtils.getData(getActivity(), "userid");
        // The flag key includes the user id, so each user id sees the dialog once; a null id
        // concatenates as the text "null", so all users without an id share one flag.
        boolean isShowDialog = sharedUtils.getBoolean(getActivity(), "isshowdialog" + userid);
        if (!isShowDialog) {
            View view = View.inflate(getActivity(), R.layout.diogle_adwindow, null);
            // Stored in the field so onDestroyView can dismiss it.
            dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            //设置  数据持久化中  已经显示
            sharedUtils.setBoolean(getActivity(), "isshowdialog" + userid, true);
            //退出
            view.findViewById(R.id.tuichu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // xn_point is read at tap time; it is 0 if the special products have not loaded or
            // came back empty.
            view.findViewById(R.id.xnyx_dialog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(getActivity(), ProductsDetailActivity.class);
                    //写死商品id
                    intent.putExtra("p_id", "11004");
                    intent.putExtra("isshow", "true");
                    intent.putExtra("isTodaySpecial", true);
                    intent.putExtra("xn_point", xn_point);
                    intent.putExtra("canShare", false);
                    startActivity(intent);
                }
            });
        }
    }

}
