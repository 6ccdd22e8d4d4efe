/*
 * Shop screen with a category list on the left, the chosen category's detail fragment on the
 * right, and a cart icon with a count badge. On creation, if the device is online, it posts a
 * category request. A successful reply with a positive count stores the category list, attaches
 * the adapter and shows the first category. On each resume, if online, it refreshes the full
 * product list into the shared application object and sums the cart quantities into the badge. The
 * adapter and click handling share the selected row index, and both read the category list, so
 * they need the category reply first.
 */
package com.dh.star.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbWifiUtil;
import com.dh.star.Act.Mall1_1;
import com.dh.star.Act.MallCart1;
import com.dh.star.App.application;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.Getproducttypes;
import com.dh.star.Entity.SelectCart;
import com.dh.star.Entity.SelectCartResult;
import com.dh.star.Entity.SelectGoods;
import com.dh.star.Entity.SelectGoodsResult;
import com.dh.star.Entity.StandardUid;
import com.dh.star.MyUtils.ShowToast;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.jauker.widget.BadgeView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Main2 extends Fragment {
    private RecyclerView recyclerView;
    /**
     * Stays null until a category reply succeeds; the adapter and setDefaultFragment index into
     * it.
     */
    private List<Getproducttypes.DataBean.InfoBean.TypesBean> types;
    private HomeAdapter homeAdapter;
    /**
     * Index of the highlighted category row, read by the adapter when binding and changed by row
     * clicks.
     */
    private int selectPostiton;
    /**
     * Shared application object that holds the product list and cart count for other screens.
     */
    private application applicationContext;
    private BadgeView badgeView;
    private ImageView gouwuche;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset to 0 because the first category is shown by default once loaded, so row 0 must be
        // the highlighted one.
        selectPostiton = 0;
        View view = inflater.inflate(R.layout.new_main_tab2, container, false);
        initView(view);
        // Categories are fetched only here; onResume refreshes products and the cart but not the
        // category list, so starting offline leaves the list empty.
        boolean b = AbWifiUtil.isConnectivity(getActivity());
        if (b) {
            getDataFromNet();
        }
        return view;
    }

    private void initView(View view) {
        gouwuche = (ImageView) view.findViewById(R.id.gouwuche);
        initClick(gouwuche);
        // The badge is attached to the cart icon and shows the count that setBadgeView or
        // selectCart writes.
        badgeView = new BadgeView(getActivity());
        badgeView.setTargetView(gouwuche);
        badgeView.setTextSize(6);
        // The cast requires the app's Application class to be application.
        applicationContext = (application) getActivity().getApplicationContext();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    }

    /**
     * Called only after categories arrive, because getItemCount reads types and would fail on a
     * null list if the adapter were attached earlier.
     */
    private void initData() {
        //条目布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        homeAdapter = new HomeAdapter();
        recyclerView.setAdapter(homeAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean b = AbWifiUtil.isConnectivity(getActivity());
        if (b) {
            selectGoods();
            selectCart();
        }

    }

    /**
     * Builds a new Mall1_1, passes the chosen category as a Serializable under the key "data", and
     * swaps it into the right pane. commitAllowingStateLoss lets a commit from a network callback
     * go through after state is saved, at the risk of that change being lost on restore.
     */
    public void setDefaultFragment(int position) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        Mall1_1 mall1_1 = new Mall1_1();
        //传值
        Bundle bundle = new Bundle();
        // position must be a valid index into a non-null types list; otherwise this throws.
        Getproducttypes.DataBean.InfoBean.TypesBean typesBean = types.get(position);
        bundle.putSerializable("data", typesBean);
        mall1_1.setArguments(bundle);
        fragmentTransaction.replace(R.id.mall_fragment_right, mall1_1);
        fragmentTransaction.commitAllowingStateLoss();

    }

    public void getDataFromNet() {
        getproducttypes();
    }

    /**
     * Shows the cart count held in the application object without a new request.
     */
    public void setBadgeView() {
        badgeView.setBadgeCount(applicationContext.getGoodsNum());
    }

    /**
     * Inner class so it can read the outer types list and selected index directly.
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.layout_main2_left_adapter, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.tv.setText(types.get(position).getTypename());
            // Both branches set colours because holders are recycled; without the else branch a
            // reused row would keep the highlight from an earlier bind.
            if (selectPostiton == position) {
                holder.tv.setBackgroundColor(getResources().getColor(R.color.new_main_back_color));
                holder.tv.setTextColor(getResources().getColor(R.color.main2_text23a7f0));
            } else {
                holder.tv.setBackgroundColor(getResources().getColor(R.color.white));
                holder.tv.setTextColor(getResources().getColor(R.color.main2_text666666));
            }
            // The listener captures the position at bind time. This holds because each selection
            // change triggers a full rebind.
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the row that is already selected does nothing, so the same fragment
                    // is not recreated. notifyDataSetChanged rebinds every row, which clears the
                    // old highlight and sets the new one.
                    if (selectPostiton != position) {
                        selectPostiton = position;
                        homeAdapter.notifyDataSetChanged();
                        setDefaultFragment(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes straight from types, which is why the adapter is only attached in
            // initData.
            return types.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tv;

            public MyViewHolder(View view) {
                super(view);
                tv = (TextView) view.findViewById(R.id.tv);
            }
        }
    }


    /**
     * Dispatches on view id, and only the cart icon's id is handled. Any other view passed here
     * gets a listener that does nothing.
     */
    public void initClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.gouwuche:
                        Intent intent5 = new Intent(getActivity(), MallCart1.class);
                        startActivity(intent5);
                        break;
                }
            }
        });
    }

    //查询全部产品
    public void selectGoods() {
        //产生时间戳
        String sessionid = new GetTimeStamp().genTimeStamp();
        // The timestamp string is later parsed with Integer.parseInt, so it must be all digits and
        // fit in an int or a NumberFormatException is thrown.
        Log.i("sjian-----", "" + sessionid);
        String url = "http://" + uurl.wuliu + "/getallproducts.php";
        RequestParams params = new RequestParams(url);
        SelectGoods selectGoods = new SelectGoods();
        selectGoods.setApptype("xn");
        selectGoods.setClienttype("android");
        selectGoods.setSignature("");
        selectGoods.setVersion(1);
        selectGoods.setTimestamp(Integer.parseInt(sessionid));
        SelectGoods.DataEntity dataEntity = selectGoods.getDataEntity();
        // The user id comes from shared preferences under a key held in a string resource. When it
        // is empty, an empty userid is sent.
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(getActivity(), getString(R.string.uid)))) {
            dataEntity.setUserid(AbSharedUtil.getString(getActivity(), getString(R.string.uid)));
        } else {
            dataEntity.setUserid("");
        }
        // The session field reuses the same timestamp value as the envelope.
        dataEntity.setSession(Integer.parseInt(sessionid));
        selectGoods.setData(dataEntity);
        final Gson gson = new Gson();
        final String get = gson.toJson(selectGoods);
        Log.i("查询所有产品传参数为：", get);
        // The whole JSON request is posted as a single parameter with an empty name.
        params.addParameter("", get);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("查询所有产返回：", result);
                SelectGoodsResult selectGoodsResult = gson.fromJson(result, SelectGoodsResult.class);
                // A success code of 0 means the call succeeded. The product list is stored only in
                // the application object for other screens, and this fragment keeps no copy.
                if (selectGoodsResult.getData().getSuccess() == 0) {
                    Log.i("查询所有产品成功：", "1");
                    List<SelectGoodsResult.DataEntity.UserdataEntity.ProductsEntity> allProducts = selectGoodsResult.getData().getUserdata().getProducts();
                    applicationContext.setAllProducts(allProducts);
                } else if (getActivity() != null) {
                    ShowToast.showToast(getActivity(), selectGoodsResult.getData().getMsg(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any transport failure shows the no-network dialog, but only while the fragment
                // is still attached.
                if (getActivity() != null) new NoNet(getActivity()).showNoNetDialog();

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    //查询购物车数量,并且设置角标的数字的功能
    public void selectCart() {
        //产生时间戳
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----", "" + sessionid);
        // Same request envelope as selectGoods, but no session value is set in the data part.
        String url = "http://" + uurl.wuliu + "/getcarts.php";
        RequestParams params = new RequestParams(url);
        SelectCart selectCart = new SelectCart();
        selectCart.setApptype("xn");
        selectCart.setClienttype("android");
        selectCart.setSignature("");
        selectCart.setVersion(1);
        selectCart.setTimestamp(Integer.parseInt(sessionid));
        SelectCart.DataEntity dataEntity = selectCart.getDataEntity();
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(getActivity(), getString(R.string.uid)))) {
            dataEntity.setUserid(AbSharedUtil.getString(getActivity(), getString(R.string.uid)));
        } else {
            dataEntity.setUserid("");
        }
        selectCart.setData(dataEntity);
        final Gson gson = new Gson();
        final String get = gson.toJson(selectCart);
        Log.i("获取购物车上传的参数：", get);
        params.addParameter("", get);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("获取购物车上返回参数：", result);
                SelectCartResult selectCartResult = gson.fromJson(result, SelectCartResult.class);
                // On success the quantities are summed across all cart lines.
                if (selectCartResult.getData().getSuccess() == 0) {
                    Log.i("获取购物车成功", "1");
                    List<SelectCartResult.DataEntity.UserdataEntity.CartsEntity> carts = selectCartResult.getData().getUserdata().getCarts();
                    // For example, lines with numbers 2 and 3 give 5, and an empty cart gives 0.
                    // The total is saved in the application object before the badge is updated
                    // from it.
                    int cartsNum = 0;
                    if (carts.size() != 0) {
                        for (SelectCartResult.DataEntity.UserdataEntity.CartsEntity c : carts) {
                            cartsNum = cartsNum + c.getNumber();
                        }
                    }
                    //保存购物车中商品的总数量
                    applicationContext.setGoodsNum(cartsNum);
                    //给购物车设置商品数量的下标
                    badgeView.setBadgeCount(applicationContext.getGoodsNum());
                } else if (getActivity() != null) {
                    // Server-side failures show the server's message; the badge keeps its previous
                    // value.
                    ShowToast.showToast(getActivity(), selectCartResult.getData().getMsg(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The no-network dialog is shown only while the fragment is attached.
                if (getActivity() != null) new NoNet(getActivity()).showNoNetDialog();

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    /**
     * Loads the category list. Only a successful reply with a positive count fills the left list
     * and shows the first category.
     */
    public void getproducttypes() {
        //产生时间戳
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----", "" + sessionid);
        String url = "http://" + uurl.wuliu + "/v3/getproducttypes.php";
        RequestParams params = new RequestParams(url);
        StandardUid standardUid = new StandardUid();
        standardUid.setApptype("xn");
        standardUid.setClienttype("android");
        standardUid.setSignature("");
        standardUid.setVersion(1);
        standardUid.setTimestamp(Integer.parseInt(sessionid));
        // Unlike the other two requests, this data object comes from newDataBean rather than a
        // getter.
        StandardUid.DataBean dataBean = standardUid.newDataBean();
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(getActivity(), getString(R.string.uid)))) {
            dataBean.setUserid(AbSharedUtil.getString(getActivity(), getString(R.string.uid)));
        } else {
            dataBean.setUserid("");
        }
        standardUid.setData(dataBean);
        final Gson gson = new Gson();
        final String get = gson.toJson(standardUid);
        Log.i("获取商城的类型列表参数：", get);
        params.addParameter("", get);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("获取商城的类型列表返回：", result);
                // Stops before parsing when the fragment has left its activity, since the later
                // steps need the activity, its resources and the fragment manager.
                if (getActivity() == null) {
                    // 已离开商城页
                    return;
                }
                Getproducttypes getproducttypes = gson.fromJson(result, Getproducttypes.class);
                if (getproducttypes.getData().getSuccess() == 0) {
                    Log.i("获取商城的类型列表：", "成功了");
                    // types is assigned even when the count is 0, but the adapter is not attached
                    // in that case.
                    types = getproducttypes.getData().getInfo().getTypes();
                    // The count field in the reply decides whether the UI is built.
                    // setDefaultFragment(0) then needs the types list to hold at least one entry.
                    if (getproducttypes.getData().getInfo().getCount() > 0) {
                        //初始化左边
                        initData();
                        //先展示第一个
                        setDefaultFragment(0);
                    }
                } else {
                    // No attachment check is needed here because the earlier return already covers
                    // a detached fragment.
                    Toast.makeText(getActivity(), getproducttypes.getData().getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("获取商城的类型列表", "失败了");
                // A failed request leaves types null and the adapter unattached, so the category
                // list stays empty.
                if (getActivity() != null) new NoNet(getActivity()).showNoNetDialog();

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }
}
