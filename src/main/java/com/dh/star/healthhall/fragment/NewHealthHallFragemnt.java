/*
 * Drives the health hall screen. When the view is created it inflates the layout, reads the stored
 * support and user ids, and requests product categories, the user's own products and platform
 * recommended products. Each onResume then reloads the profile, tags, recommended articles, own
 * products and the cart badge. Every request is asynchronous; its success listener hands the raw
 * data string to a method that parses it with Gson and builds or fills a view. A distribution
 * switch flips the shared isClicked flag, saves it to preferences and broadcasts it, and the
 * fragment's own receiver applies it to the income panel and both product adapters.
 */
package com.dh.star.healthhall.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.dh.star.R;
import com.dh.star.app.AppContext;
import com.dh.star.bean.Cart;
import com.dh.star.bean.CartParams;
import com.dh.star.bean.CartsResult;
import com.dh.star.bean.User;
import com.dh.star.bean.assistant.ProductAnalysis;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.netrquest.ResultCallBack;
import com.dh.star.common.taglayout.TagLayout;
import com.dh.star.common.taglayout.TagView;
import com.dh.star.common.utils.AppUtil;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.view.MyListView;
import com.dh.star.firstpage.activity.getanassistant.CargoAssistantActivity;
import com.dh.star.healthhall.activity.HealthallEditUserInfoActivity;
import com.dh.star.healthhall.activity.HedlthArticleDetailsActivity;
import com.dh.star.healthhall.activity.ProductsAtivity;
import com.dh.star.healthhall.activity.healthManagementActivity;
import com.dh.star.healthhall.adapter.HealthPouductAdapter;
import com.dh.star.healthhall.adapter.HedlthPouductArticleAdapter;
import com.dh.star.healthhall.adapter.HedlthPouductUserAdapter;
import com.dh.star.healthhall.bean.HedlthInfo;
import com.dh.star.healthhall.bean.HedlthPouduct;
import com.dh.star.healthhall.bean.HedlthPouductAll;
import com.dh.star.healthhall.bean.InfoLable;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.dh.star.myself.a.activity.AboutXNActivity;
import com.dh.star.myself.a.activity.SalesRevenueActivity;
import com.dh.star.product.activity.ProductsDetailActivity;
import com.dh.star.product.activity.ShoppingCartActivity;
import com.dh.star.product.adapter.ProductsAdapter;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的健康馆fragment
 */

public class NewHealthHallFragemnt extends Fragment implements View.OnClickListener, ResultCallBack {
    public static String TAG = NewHealthHallFragemnt.class.getSimpleName();
    private TextView my_hedlth;
    private View view;
    private ImageView hedlth_shard, hedlth_edit, hedlth_avatar, hedlth_off, health_huoke;
    private TextView hedlth_name, hedlth_title, hedlth_access, hedlth_deal, hedlth_sales, hedlth_income, hedlth_teamlable;
    private LinearLayout content_lay;
    private RelativeLayout hedlth_income_ray;
    /**
     * Shared by most navigation taps; each of those taps assigns a new Intent to it before
     * starting the activity.
     */
    private Intent intent;
    private TagLayout mTagLayout;
    private ImageView xn_jj;
    private TextView txtCartsCount;
    private MyListView pouduct_userlistView, pouduct_articlelistView, pouduct_platformlistView;
    private HealthPouductAdapter healthPouductAdapter;
    private GridView pouduct_gridview;
    /**
     * Category types from the last category response; setDataPouduct derives the grid labels from
     * it into listName and listURL.
     */
    private List<HedlthPouduct.DataBean.InfoBean.TypesBean> list;
    /**
     * Profile returned by the info request. It stays null until the first successful response,
     * which is why every tap that forwards it checks for null first.
     */
    private HedlthInfo hedlthinfo;
    private InfoLable infoLable;
    /**
     * Tag beans from the latest tag response, forwarded with the profile to the edit screen; null
     * until that response arrives.
     */
    private List<InfoLable.DataBean.TagsBean> listlable;
    /**
     * Adapter 1 holds the user's own products and adapter 2 the platform products; each is
     * recreated whenever its data reloads.
     */
    private HedlthPouductUserAdapter pouductuseradapter1, pouductuseradapter2;
    private HedlthPouductArticleAdapter articleAdapter;
    /**
     * Grid labels and their matching desc values, kept index-aligned: entries are only ever
     * appended in pairs, so position n in one belongs with position n in the other.
     */
    private List<String> listName;
    private List<String> listURL;
    /**
     * Distribution display flag. When true, the switch shows the off image, the income panel is
     * hidden and the product adapters get setShowFX(true). It is loaded from the isshowcallback
     * preference and flipped by openOrCloseFX.
     */
    private boolean isClicked;
    /**
     * Share sheet dialog, kept in a field so the button listener in share can dismiss it.
     */
    private Dialog dialog;
    /**
     * path is the local share image file; APIurl is the page link put on shared content.
     */
    private String path, APIurl;
    private boolean defaultShow;
    /**
     * Article data; it starts as the data of an empty ProductAnalysis and is replaced when
     * articles load.
     */
    private ProductAnalysis.DataBean databean = new ProductAnalysis().getData();
    /**
     * Page values placed in the article request path; both start at "0" and nothing in this class
     * changes them.
     */
    private String pageNum = "0";
    private String pageSize = "0";
    /**
     * Both are read from preferences in onCreateView. suppotID keys the profile, tag and product
     * requests; userID keys categories, platform products and the share log.
     */
    private String suppotID, userID;
    static String accountid;
    static String projectName;
    static String logType;
    private ImageView hedlth_gwc_img;
    private String imagegurl;
    private String url;
    /**
     * Endpoint for the share log line posted from onClick.
     */
    private String LOG_URL;
    /**
     * Id of the last tapped product row, passed as p_id to the detail screen.
     */
    private String pouduct_id;

    /**
     * Receives the com.dh.star.test broadcast that carries the distribution state.
     */
    private MyBroadcastReceiver receiver;

    /**
     * Registers with EventBus and for the com.dh.star.test broadcast before any view exists;
     * onDestroy undoes both registrations.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new MyBroadcastReceiver();
        EventBus.getDefault().register(this);
        IntentFilter intentFilter = new IntentFilter("com.dh.star.test");
        getActivity().registerReceiver(receiver, intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.health_fragment, null, false);
        // initviews must run before the requests below, because their callbacks write into the
        // views it looks up.
        initviews();
        // Created here, before HedlthPouductNavigation, because setDataPouduct appends to these
        // lists; they are not cleared between calls.
        listName = new ArrayList<>();
        listURL = new ArrayList<>();
        suppotID = SharedUtils.getSharedUtils().getData(getActivity(), "supportID");
        userID = SharedUtils.getSharedUtils().getData(getActivity(), "userid");
        // Two page links are built from the support id; APIurl is the one shareFinally puts on the
        // share content.
        url = "http://hall.example/xnshared/view-debug/health_museum/html/index.html?supportid=" + suppotID;
        APIurl = "http://hall.example/xnshared/view/health_museum/html/index.html?supportid=" + suppotID;

        LOG_URL = ApiConsts.ADD_GENERAL_LOG;
        // Categories and platform products load once per view creation. Own products also reload
        // in onResume, so on first display they are requested twice.
        HedlthPouductNavigation();
        Hedlthuserdisplay();//个人商品

        Hedlthplatform();//平台推荐商品

        // The same preference is read twice: isClicked drives later toggles and new adapters,
        // while defaultShow feeds only the initial showOrHideFX call below.
        isClicked = SharedUtils.getSharedUtils().getBoolean(getActivity(), "isshowcallback");

        // showOrHideFX below sets this image again, together with the income panel.
        hedlth_off.setImageResource(isClicked ? R.drawable.off : R.drawable.open);

        defaultShow = SharedUtils.getSharedUtils().getBoolean(getActivity(), "isshowcallback");

        /**
         * 设置显示或者隐藏分享按钮
         */
        showOrHideFX(defaultShow);

        return view;
    }

    /**
     * Refreshes what can change while another screen is on top: the profile after editing, tags,
     * articles, own products after listing changes, and the cart badge after shopping.
     */
    @Override
    public void onResume() {
        super.onResume();
        HedlthUserInfo();
        HedlthLable();
        HedlthArticle();
        Hedlthuserdisplay();
        loadCart();

    }

    /**
     * Pairs with the registrations in onCreate. Without unregistering, EventBus and the activity
     * would keep referencing this destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Binds every widget from the inflated view and routes their clicks to onClick, which switches
     * on the view id; the tag layout gets its own listener.
     */
    private void initviews() {

        txtCartsCount = (TextView) view.findViewById(R.id.txtCartsCount);


        mTagLayout = (TagLayout) view.findViewById(R.id.hadlth_lable_tag_layout);
        pouduct_gridview = (GridView) view.findViewById(R.id.pouduct_gridview);
        hedlth_teamlable = (TextView) view.findViewById(R.id.hedlth_teamlable);//团队等级
        health_huoke = (ImageView) view.findViewById(R.id.health_huoke);//获客
        hedlth_shard = (ImageView) view.findViewById(R.id.hedlth_shard);//分享
        hedlth_avatar = (ImageView) view.findViewById(R.id.hedlth_avatar);//头像
        hedlth_name = (TextView) view.findViewById(R.id.hedlth_name);//用户名字
        hedlth_off = (ImageView) view.findViewById(R.id.hedlth_off);//开关
        hedlth_title = (TextView) view.findViewById(R.id.hedlth_title);//健康宣言
        content_lay = (LinearLayout) view.findViewById(R.id.content_lay);//编辑页
        hedlth_access = (TextView) view.findViewById(R.id.hedlth_access);//访问量
        hedlth_deal = (TextView) view.findViewById(R.id.hedlth_deal);//成交量
        hedlth_sales = (TextView) view.findViewById(R.id.hedlth_sales);//销售额
        xn_jj = (ImageView) view.findViewById(R.id.xn_jj);//简介
        hedlth_income = (TextView) view.findViewById(R.id.hedlth_income);//收益
        hedlth_income_ray = (RelativeLayout) view.findViewById(R.id.hedlth_income_ray);//详情
        my_hedlth = (TextView) view.findViewById(R.id.my_hedlth);//健康馆
        pouduct_userlistView = (MyListView) view.findViewById(R.id.pouduct_userlistView);//商品个人添加自用或者分销
        pouduct_articlelistView = (MyListView) view.findViewById(R.id.pouduct_articlelistView);//推荐文章
        pouduct_platformlistView = (MyListView) view.findViewById(R.id.pouduct_platformlistView);//加载健康中心推荐商品

        hedlth_shard.setOnClickListener(this);//分享
        hedlth_avatar.setOnClickListener(this);//头像
        hedlth_off.setOnClickListener(this);//关闭
        content_lay.setOnClickListener(this);//整个编辑页面
        xn_jj.setOnClickListener(this);//简介
        health_huoke.setOnClickListener(this);//获客
        hedlth_income_ray.setOnClickListener(this);//销售额明细
        my_hedlth.setOnClickListener(this);//健康馆
        txtCartsCount.setOnClickListener(this);//购物车
        hedlth_teamlable.setOnClickListener(this);//团队等级

        //点击标签事件
        mTagLayout.setTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String titlename, int tagMode) {
                // The profile loads asynchronously in onResume, so a tap before it arrives does
                // nothing.
                if (hedlthinfo == null) {
                    return;
                }
                intent = new Intent(getActivity(), HealthallEditUserInfoActivity.class);
                Bundle bundler = new Bundle();
                // The edit screen receives the profile data and the tag list in one bundle under
                // HedlthInfoBundle, the same layout onClick builds for the edit branch.
                bundler.putSerializable(HealthallEditUserInfoActivity.HedlthInfoSerializable, hedlthinfo.getData());
                bundler.putSerializable(HealthallEditUserInfoActivity.HEADLTH_TAGS, (Serializable) listlable);
                intent.putExtra(HealthallEditUserInfoActivity.HedlthInfoBundle, bundler);
                startActivity(intent);
            }
        });
    }

    /**
     * Dispatches on the clicked view's id. The content area, avatar and team level share one
     * branch that opens the editor, the same way a tag tap does.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtCartsCount:
                startActivity(new Intent(getActivity(), ShoppingCartActivity.class));
                break;
            case R.id.my_hedlth://健康馆
                if (hedlthinfo == null) {
                    break;
                }
                intent = new Intent(getActivity(), healthManagementActivity.class);
                // Passes the current distribution flag so the management screen starts in the same
                // state.
                intent.putExtra("isClicked", isClicked);
                Bundle bundler = new Bundle();
                bundler.putSerializable(HealthallEditUserInfoActivity.HedlthInfoSerializable, hedlthinfo.getData());
                intent.putExtra(HealthallEditUserInfoActivity.HedlthInfoBundle, bundler);
                startActivity(intent);
                break;
            case R.id.health_huoke://获客

                intent = new Intent(getActivity(), CargoAssistantActivity.class);
                startActivity(intent);
                break;
            case R.id.hedlth_shard://分享

                // The share image is a drawable resource turned into a file path by AppUtil. The
                // dialog opens, then a share log line is posted, so the log goes out when the
                // dialog opens, not when a share completes.
                path = AppUtil.imagePath(getActivity(), R.drawable.jkgshard);
                sharediaglo(path);
                String postShare = "projectName=xnyx&module=xnyx_health_center_share&logType=info&logDetail={\"action\":\"Share\"}&accountid=" + userID;
                // Status 1 comes back to callBack, which only logs the response.
                BaseActivity.postString(getActivity(), LOG_URL, postShare, NewHealthHallFragemnt.this, 1);
                break;
            case R.id.content_lay://编辑页面
            case R.id.hedlth_avatar://头像
            case R.id.hedlth_teamlable://团队等级
                if (hedlthinfo == null) {
                    break;
                }
                intent = new Intent(getActivity(), HealthallEditUserInfoActivity.class);
                Bundle bundler2 = new Bundle();
                bundler2.putSerializable(HealthallEditUserInfoActivity.HedlthInfoSerializable, hedlthinfo.getData());
                bundler2.putSerializable(HealthallEditUserInfoActivity.HEADLTH_TAGS, (Serializable) listlable);
                intent.putExtra(HealthallEditUserInfoActivity.HedlthInfoBundle, bundler2);
                startActivity(intent);
                break;
            case R.id.hedlth_off://关闭
                // openOrCloseFX picks the direction from the current value of the field isClicked.
                openOrCloseFX(isClicked);
                break;
            case R.id.hedlth_income_ray://销售额明细
                intent = new Intent(getActivity(), SalesRevenueActivity.class);
                startActivity(intent);
                break;
            case R.id.xn_jj://简介
                intent = new Intent(getActivity(), AboutXNActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Receives the share log response; every status is only logged.
     */
    @Override
    public void callBack(Object jsonObj, int status) {
        Log.e("------", jsonObj.toString());
    }

    /*
         * 开启或者关闭计算分享
         */
    public void openOrCloseFX(boolean b) {
        // Flips isClicked and publishes the new state three ways: a com.dh.star.test broadcast
        // with data "true" or "false", the user_type and isshowcallback preferences, and
        // AppContext.defautShowFX. Example: with isClicked true, a tap sets it false, broadcasts
        // "false", stores user_type "1" and shows the open image.
        Intent intent2 = new Intent("com.dh.star.test");
        if (isClicked) {
            isClicked = false;
            //构建意图对象intent，其中参数intent是一个字符串类型，发广播时和收广播时都要一致，后面putExtra()方法解释。

            //putExtra是携带数据的标记
            intent2.putExtra("data", "false");
            //sendBroadcast发送广播的方法，目的就是让所有的，包括自己本身，当前应用程序的广播接受者都能接受到被发出的广播。
            getActivity().sendBroadcast(intent2);
            // This method does not touch the income panel or adapters itself; the receiver below
            // does that through showOrHideFX when the broadcast arrives.
            hedlth_off.setImageResource(R.drawable.open);
            SharedUtils.getSharedUtils().setData(getActivity(), "user_type", "1");
            //保存是否显示分销按钮（false 不显示  true 显示）
            SharedUtils.getSharedUtils().setBoolean(getActivity(), "isshowcallback", false);

        } else {

            isClicked = true;
            intent2.putExtra("data", "true");
            getActivity().sendBroadcast(intent2);
            hedlth_off.setImageResource(R.drawable.off);
            // user_type "2" is paired with isshowcallback true, and "1" with false.
            SharedUtils.getSharedUtils().setData(getActivity(), "user_type", "2");
            SharedUtils.getSharedUtils().setBoolean(getActivity(), "isshowcallback", true);
        }
        //保存最近操作的结果
        AppContext.getInstance().defautShowFX = isClicked;
    }

    /**
     * 显示或隐藏分销按钮
     *
     * @param b
     */
    public void showOrHideFX(boolean b) {
        // Applies a distribution state to the view. True shows the off image, hides the income
        // panel and turns the flag on in both product adapters; false does the reverse. Each
        // adapter is null until its product list arrives, so it is checked first; adapters built
        // later take isClicked instead.
        Log.e("****************", b + "");
        if (b) {
            hedlth_off.setImageResource(R.drawable.off);
            hedlth_income_ray.setVisibility(View.GONE);
            if (pouductuseradapter1 != null) {
                pouductuseradapter1.setShowFX(true);
                pouductuseradapter1.notifyDataSetChanged();
            }
            if (pouductuseradapter2 != null) {
                pouductuseradapter2.setShowFX(true);
                pouductuseradapter2.notifyDataSetChanged();
            }
        } else {
            hedlth_income_ray.setVisibility(View.VISIBLE);
            hedlth_off.setImageResource(R.drawable.open);
            if (pouductuseradapter1 != null) {
                pouductuseradapter1.setShowFX(false);
                pouductuseradapter1.notifyDataSetChanged();
            }
            if (pouductuseradapter2 != null) {
                pouductuseradapter2.setShowFX(false);
                pouductuseradapter2.notifyDataSetChanged();
            }

        }

    }

    /*个人基本信息*/
    private void HedlthUserInfo() {
        // Posts the support id with a timestamp in seconds (millis / 1000) as JSON to HEDLTH_INFO.
        // On success the raw data string goes to setHedlthInfo; failures are only logged.
        HttpInputEntity<User> httpInputEntity = new HttpInputEntity<>();
        User params = new User();
        params.setSupportid(suppotID);
        httpInputEntity.setData(params);
        httpInputEntity.setTimestamp(System.currentTimeMillis() / 1000);

        String json = JSONObject.toJSONString(httpInputEntity);

        HttpRequest.HttpResultListener<HttpOutputEntity<HedlthInfo>> listtener = new HttpRequest.HttpResultListener<HttpOutputEntity<HedlthInfo>>() {
            @Override
            public void onSuccess(HttpOutputEntity<HedlthInfo> result, Response<String> response) {
                Log.i(TAG, result.toString());
                if (result.isSuccess()) {
                    setHedlthInfo(result.getOriginalData());//然后把数据返回去
                }

            }

            @Override
            public void onFailure(String errorString, Response<String> r) {
                Log.e(TAG, errorString);
            }
        };
        HttpRequest.getInstance(getActivity()).execute(json, ApiConsts.HEDLTH_INFO,
                new TypeReference<HttpOutputEntity<HedlthInfo>>() {
                }, listtener);
    }

    //解析数据 个人基本信息
    public void setHedlthInfo(String s) {

        // Parses the profile and fills the header views. Any exception stops the filling and is
        // only printed, so a malformed response leaves the remaining views as they were.
        try {
            hedlthinfo = new Gson().fromJson(s, HedlthInfo.class);
            HedlthInfo.DataBean.InfoBean info = hedlthinfo.getData().getInfo();

            if (null != hedlthinfo) {
                // head_img is itself a JSON string whose imgUrl member is loaded with Glide; if
                // this inner parse fails, only the avatar is skipped.
                String Images = info.getHead_img();
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(Images);
                    imagegurl = jsonObject.getString("imgUrl");
                    Glide.with(getActivity())
                            .load(imagegurl)
                            .into(hedlth_avatar);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hedlth_name.setText(hedlthinfo.getData().getInfo().getName());
                if (TextUtils.isEmpty(hedlthinfo.getData().getInfo().getDesc())) {
                    // An empty or null description falls back to the default slogan, the same text
                    // shareFinally uses.
                    hedlth_title.setText("健康从购买开始，让你的健康流动起来");

                } else {
                    hedlth_title.setText(hedlthinfo.getData().getInfo().getDesc());
                }
                // Appending "" turns each value into a String, so setText never receives an int,
                // which it would read as a resource id.
                hedlth_access.setText(hedlthinfo.getData().getInfo().getScan_count() + "");
                hedlth_deal.setText(hedlthinfo.getData().getInfo().getOrder_count() + "");
                hedlth_sales.setText(hedlthinfo.getData().getInfo().getSale_count() + "");
                hedlth_teamlable.setText(hedlthinfo.getData().getInfo().getTeamLevel() + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*标签*/
    private void HedlthLable() {

        // Unlike the POST requests, tags come from a GET with an empty body whose path is
        // HEDLTH_Lable/{supportID}/healthCenter.
        String id = suppotID;
        HttpRequest.HttpResultListener<HttpOutputEntity<InfoLable>> listtener = new HttpRequest.HttpResultListener<HttpOutputEntity<InfoLable>>() {
            @Override
            public void onSuccess(HttpOutputEntity<InfoLable> result, Response<String> response){
                Log.e(TAG, "请求成功返回的信息是：" + result.toString());
                if (result.isSuccess()) {

                    if (null != result) {
                        setLable(result.getOriginalData());
                    }

                }


            }

            @Override
            public void onFailure(String errorString, Response<String> r) {
                Log.i(TAG, "返回的错误信息是：" + errorString);
            }
        };
        HttpRequest.getInstance(getActivity()).executeGet("",
                ApiConsts.HEDLTH_Lable + "/" + id + "/healthCenter",
                new TypeReference<HttpOutputEntity<InfoLable>>() {
                }, listtener);

    }

    //解析标签
    private void setLable(String s) {
        // Replaces all tags: the titles are collected in response order, the layout is cleared,
        // then the titles are added, so repeated loads from onResume do not pile up. listlable
        // keeps the beans for the edit screen.
        infoLable = new Gson().fromJson(s, InfoLable.class);
        listlable = infoLable.getData().getTags();
        List<String> list = new ArrayList<>();
        list.clear();
        for (InfoLable.DataBean.TagsBean tags : listlable) {
            list.add(tags.getTitle());
        }
        mTagLayout.cleanTags();
        mTagLayout.addTags(list);

    }

    /*商品分类接口*/
    private void HedlthPouductNavigation() {
        // Categories are keyed by user id rather than support id; a successful response goes to
        // setDataPouduct.
        HttpInputEntity<User> httpInputEntity = new HttpInputEntity<>();
        User params = new User();
        params.setUserID(userID);
        httpInputEntity.setData(params);
        httpInputEntity.setTimestamp(System.currentTimeMillis() / 1000);

        String json = JSONObject.toJSONString(httpInputEntity);

        HttpRequest.HttpResultListener<HttpOutputEntity<HedlthPouduct>> listtener = new HttpRequest.HttpResultListener<HttpOutputEntity<HedlthPouduct>>() {
            @Override
            public void onSuccess(HttpOutputEntity<HedlthPouduct> result, Response<String> response) {
                Log.i(TAG, result.toString());
                if (result.isSuccess()) {
                    setDataPouduct(result.getOriginalData());//然后把数据返回去
                }

            }

            @Override
            public void onFailure(String errorString, Response<String> r) {
                Log.e(TAG, errorString);
            }
        };
        HttpRequest.getInstance(getActivity()).execute(json, ApiConsts.HEDLTH_POUDUCT,
                new TypeReference<HttpOutputEntity<HedlthPouduct>>() {

                }, listtener);
    }

    //解析 商品数据
    private void setDataPouduct(String s) {

        // Turns category types into grid labels. A name containing "/" is cut at the first slash
        // and kept only if that prefix is new: "A/B" then "A/C" yield one "A" with the desc of
        // "A/B". Names without a slash are always appended, even if they equal an existing label.
        HedlthPouduct hedlthPouduct = new Gson().fromJson(s, HedlthPouduct.class);
        list = hedlthPouduct.getData().getInfo().getTypes();//数据源


        for (int h = 0; h < list.size(); h++) {
            //如果商品名称含有 / 只取第一部分
            if (list.get(h).getTypename().contains("/")) {
                String name_f = list.get(h).getTypename();
                String name_f2 = name_f.substring(0, name_f.indexOf("/"));//过滤掉 / 后面的部分
                if (!listName.contains(name_f2)) {//如果还不包含
                    listName.add(name_f2);
                    listURL.add(list.get(h).getDesc());
                }

            } else {
                String name_f = list.get(h).getTypename();
                listName.add(name_f);
                listURL.add(list.get(h).getDesc());

            }
        }

        // Each call builds a new adapter over the shared listName and listURL.
        healthPouductAdapter = new HealthPouductAdapter(listName, listURL, getActivity());
        pouduct_gridview.setAdapter(healthPouductAdapter);

        pouduct_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                intent = new Intent(getActivity(), ProductsAtivity.class);
                // position is the index in the deduplicated listName, sent as a string together
                // with from "jkg". The distribution flag is reread from preferences at tap time.
                intent.putExtra("position", position + "");
                intent.putExtra("from", "jkg");
                intent.putExtra("isClicked", SharedUtils.getSharedUtils().getBoolean(getActivity(), "isshowcallback"));
                startActivity(intent);
            }
        });

    }

    /*个人商品*/
    private void Hedlthuserdisplay() {
        // Requests the products listed under this support id. It runs from onCreateView, from
        // every onResume and after a product-removed event, and each time setHedlthuserdisplay
        // builds a fresh adapter.
        HttpInputEntity<User> httpInputEntity = new HttpInputEntity<>();
        User params = new User();
        params.setSupportid(suppotID);
        httpInputEntity.setData(params);
        httpInputEntity.setTimestamp(System.currentTimeMillis() / 1000);

        String json = JSONObject.toJSONString(httpInputEntity);

        HttpRequest.HttpResultListener<HttpOutputEntity<HedlthPouductAll>> listtener = new HttpRequest.HttpResultListener<HttpOutputEntity<HedlthPouductAll>>() {
            @Override
            public void onSuccess(HttpOutputEntity<HedlthPouductAll> result, Response<String> response) {
                Log.e(TAG, result.toString());
                if (result.isSuccess()) {
                    setHedlthuserdisplay(result.getOriginalData());//然后把数据返回去
                }

            }

            @Override
            public void onFailure(String errorString, Response<String> r) {
                Log.e(TAG, errorString);
            }
        };
        HttpRequest.getInstance(getActivity()).execute(json, ApiConsts.HEDLTH_USER_DISPLAY,
                new TypeReference<HttpOutputEntity<HedlthPouductAll>>() {

                }, listtener);
    }

    //解析 商品数据
    private void setHedlthuserdisplay(String s) {
        // Builds the own-product list with mode "self" and the current isClicked flag. Both
        // listeners capture the same final list, so a tapped position maps to the bean shown in
        // that row.
        HedlthPouductAll hedlthPouductAll = new Gson().fromJson(s, HedlthPouductAll.class);
        final List<HedlthPouductAll.DataBean.InfoBean.ProductBean> pouductInfoBean =
                hedlthPouductAll.getData().getInfo().getProduct();
        pouductuseradapter1 = new HedlthPouductUserAdapter(getActivity(), pouductInfoBean, "self");
        pouductuseradapter1.setShowFX(isClicked);
        pouduct_userlistView.setAdapter(pouductuseradapter1);


        pouduct_userlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The product id is kept in pouduct_id and passed as p_id to the detail screen.
                pouduct_id = pouductInfoBean.get(position).getProduct_id();
                intent = new Intent(getActivity(), ProductsDetailActivity.class);
                intent.putExtra("p_id", pouduct_id);
                startActivity(intent);
            }
        });
        //加入购物车
        pouductuseradapter1.setOnAdd2CartListener(new HedlthPouductUserAdapter.Addpouducthedlth() {
            @Override
            public void CallBack(int position) {
                String pid=pouductInfoBean.get(position).getProduct_id();
                addToCart(pid);
            }
        });

    }

    /**
     * GETs recommended articles from
     * HEDLTH_ARTICLE/xnyx_health_center_recommend/{pageNum}/{pageSize}; with the current fields
     * the path ends in /0/0.
     */
    private void HedlthArticle() {

        String pageNum_c = pageNum;
        String pageSize_c = pageSize;

        HttpRequest.HttpResultListener<HttpOutputEntity<ProductAnalysis>> listtener = new HttpRequest.HttpResultListener<HttpOutputEntity<ProductAnalysis>>() {
            @Override
            public void onSuccess(HttpOutputEntity<ProductAnalysis> result, Response<String> response) {
                Log.e(TAG, "请求成功返回的信息是：" + result.toString());
                if (result.isSuccess()) {

                    if (null != result) {
                        HedlthArticleData(result.getOriginalData());
                    }

                }


            }

            @Override
            public void onFailure(String errorString, Response<String> r) {
                Log.i(TAG, "返回的错误信息是：" + errorString);
            }
        };
        HttpRequest.getInstance(getActivity()).executeGet("",
                ApiConsts.HEDLTH_ARTICLE + "/xnyx_health_center_recommend/" + pageNum_c + "/" + pageSize_c,
                new TypeReference<HttpOutputEntity<ProductAnalysis>>() {
                }, listtener);

    }

    //解析文章
    private void HedlthArticleData(String s) {

        // Each article carries its attributes as a nested JSON string in attrJson, which is parsed
        // into a PouductArrt and attached before the adapter reads the list. A null or empty list
        // skips that step, but the adapter is still built.
        final ProductAnalysis productAnalysis = new Gson().fromJson(s, ProductAnalysis.class);
        List<ProductAnalysis.DataBean.ArticlesBean> articlesBeen = productAnalysis.getData().getArticles();
        if (null != articlesBeen && articlesBeen.size() > 0) {
            for (ProductAnalysis.DataBean.ArticlesBean articles : articlesBeen) {
                String attrJson = articles.getAttrJson();
                ProductAnalysis.PouductArrt pouductArrt = new Gson().fromJson(attrJson, ProductAnalysis.PouductArrt.class);
                articles.setPouductArrt(pouductArrt);
            }
        }
        //解析数据
        databean = productAnalysis.getData();
        articleAdapter = new HedlthPouductArticleAdapter(databean, getActivity());
        pouduct_articlelistView.setAdapter(articleAdapter);

        pouduct_articlelistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //携带被点击的文章的数据，过去到详情页
                Intent intent2 = new Intent(getActivity(), HedlthArticleDetailsActivity.class);
                //传递数据
                Bundle bundler = new Bundle();
                // The clicked article bean is sent as a Serializable under flag_analysis inside
                // the flag_bundler bundle. It is looked up in the same productAnalysis the adapter
                // was built from, so positions match.
                bundler.putSerializable("flag_analysis",
                        (Serializable) productAnalysis.getData().getArticles().get(position));
                intent2.putExtra("flag_bundler",
                        bundler);
                getActivity().startActivity(intent2);
            }
        });
    }


    /**
     * Platform recommended products: sends the support id, user id and type id HCTJ to
     * HEDLTH_PLATFORM. This list loads only when the view is created.
     */
    private void Hedlthplatform() {
        HttpInputEntity<User> httpInputEntity = new HttpInputEntity<>();
        User params = new User();
        params.setSupportid(suppotID);
        params.setUserID(userID);
        params.setTypeid("HCTJ");
        httpInputEntity.setData(params);
        httpInputEntity.setTimestamp(System.currentTimeMillis() / 1000);

        String json = JSONObject.toJSONString(httpInputEntity);

        HttpRequest.HttpResultListener<HttpOutputEntity<HedlthPouductAll>> listtener = new HttpRequest.HttpResultListener<HttpOutputEntity<HedlthPouductAll>>() {//健康商品平台使用接口 HEDLTH_PLATFORM
            @Override
            public void onSuccess(HttpOutputEntity<HedlthPouductAll> result, Response<String> response) {
                Log.i(TAG, result.toString());
                if (result.isSuccess()) {
                    Hedlthplatformdata(result.getOriginalData());//然后把数据返回去
                }

            }

            @Override
            public void onFailure(String errorString, Response<String> r) {
                Log.e(TAG, errorString);
            }
        };
        HttpRequest.getInstance(getActivity()).execute(json, ApiConsts.HEDLTH_PLATFORM,
                new TypeReference<HttpOutputEntity<HedlthPouductAll>>() {

                }, listtener);
    }

    //推荐的
    private void Hedlthplatformdata(String s) {
        // Same setup as setHedlthuserdisplay, but with mode "platform" and the platform list view.
        // The result is pouductuseradapter2, which showOrHideFX also updates.
        HedlthPouductAll hedlthPouductAll = new Gson().fromJson(s, HedlthPouductAll.class);
        final List<HedlthPouductAll.DataBean.InfoBean.ProductBean> pouductInfoBean =
                hedlthPouductAll.getData().getInfo().getProduct();
        pouductuseradapter2 = new HedlthPouductUserAdapter(getActivity(), pouductInfoBean, "platform");
        pouductuseradapter2.setShowFX(isClicked);
        pouduct_platformlistView.setAdapter(pouductuseradapter2);

        pouduct_platformlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                pouduct_id = pouductInfoBean.get(position).getProduct_id();
                intent = new Intent(getActivity(), ProductsDetailActivity.class);
                intent.putExtra("p_id", pouduct_id);
                startActivity(intent);
            }
        });
        pouductuseradapter2.setOnAdd2CartListener(new HedlthPouductUserAdapter.Addpouducthedlth() {
            @Override
            public void CallBack(int position) {
                String pid=String.valueOf(pouductInfoBean.get(position).getProduct_id());
                addToCart(pid);
            }
        });


    }

    /**
     * Adds one unit of a product for the stored user id. A random session from 0 to 9,999,999 is
     * sent, and the reply is applied only when it echoes that session, so a reply to another
     * request is ignored; failures are silent.
     */
    private void addToCart(String product_id) {
        final int session = new Random().nextInt(10000000);
        final int number = 1;

        HttpInputEntity<CartParams> httpInputEntity = new HttpInputEntity<>();
        CartParams params = new CartParams();
        params.setSession(session);
        params.setNumber(number);
        params.setProduct_id(product_id);
        params.setUserid(SharedUtils.getSharedUtils().getData(getActivity(), "userid"));
        httpInputEntity.setData(params);
        httpInputEntity.setTimestamp(System.currentTimeMillis() / 1000);

        String json = JSONObject.toJSONString(httpInputEntity);

        HttpRequest.HttpResultListener<HttpOutputEntity<CartsResult>> listtener = new HttpRequest.HttpResultListener<HttpOutputEntity<CartsResult>>() {
            @Override
            public void onSuccess(HttpOutputEntity<CartsResult> result, Response<String> response) {
                // On a match, the badge shows the count the server returns and a toast confirms
                // the add.
                if (result.isSuccess() && result.getData().getSession() == session) {
                    onAddedToCart(result.getData().getUserdata());
                    Toast.makeText(getActivity(), "加入购物车成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String errorString, Response<String> r) {

            }
        };
        HttpRequest.getInstance(getActivity()).execute(json, ApiConsts.ADD_TO_CART,
                new TypeReference<HttpOutputEntity<CartsResult>>() {
                }, listtener);
    }


    private void onAddedToCart(CartsResult cartsResult) {

        // Uses the server's procount rather than a local sum; a count of 0 hides the badge.
        int count = cartsResult.getProcount();
        txtCartsCount.setText(String.valueOf(count));
        txtCartsCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }


    /**
     * Fetches the cart for the stored user id, with the same session check as addToCart.
     */
    private void loadCart() {

        final int session = new Random().nextInt(10000000);

        HttpInputEntity<User> httpInputEntity = new HttpInputEntity<>();

        User params = new User();
        params.setUserID(SharedUtils.getSharedUtils().getData(getActivity(), "userid"));
        params.setSession(session);

        httpInputEntity.setData(params);
        httpInputEntity.setTimestamp(System.currentTimeMillis() / 1000);
        // The User bean serializes its id under the key userID, but this request needs userid, so
        // replaceAll swaps that text in the JSON before sending.
        String json = JSONObject.toJSONString(httpInputEntity).replaceAll("userID", "userid");

        HttpRequest.HttpResultListener<HttpOutputEntity<CartsResult>> listtener = new HttpRequest.HttpResultListener<HttpOutputEntity<CartsResult>>() {
            @Override
            public void onSuccess(HttpOutputEntity<CartsResult> result, Response<String> response) {
                Log.i(TAG, String.valueOf(result));
                if (result.isSuccess() && result.getData().getSession() == session) {
                    onCardLoaded(result.getData().getUserdata());
                }
            }

            @Override
            public void onFailure(String errorString, Response<String> r) {
                Log.e(TAG, errorString);
            }
        };
        HttpRequest.getInstance(getActivity()).execute(json, ApiConsts.LOAD_CART,
                new TypeReference<HttpOutputEntity<CartsResult>>() {
                }, listtener);

    }

    /**
     * Sums the number field of every cart line: lines with "2" and "3" show 5. With no lines the
     * sum is 0 and the badge is hidden. Any exception, such as a non-numeric number or a null cart
     * list, is caught silently and the badge keeps its previous state.
     */
    private void onCardLoaded(CartsResult cartsResult) {

        try {
            int count = 0;

            for (Cart cart : cartsResult.getCarts()) {


                count += Integer.valueOf(cart.getNumber());
            }
            txtCartsCount.setText(String.valueOf(count));
            if (count > 0) {
                txtCartsCount.setVisibility(View.VISIBLE);
            } else {
                txtCartsCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

    }

    /**
     * 收到收益数据后更新显示
     *
     * @param eve
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEveMain(String eve) {
        // Takes every String posted on the default EventBus as the income text. Registration
        // happens in onCreate, before onCreateView binds hedlth_income, so the view is checked for
        // null.
        if (hedlth_income != null) {
            hedlth_income.setText(eve);
        }

    }

    /**
     * 编辑资料事件
     * @param eve
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void HedlthEditUserInfo(HealthallEditUserInfoActivity.HedltnEditUserInfo eve) {

    }


    /***
     * 商品下架成功，刷新商品列表
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pouductEvent(ProductsAdapter.ProductOnTheSelf event) {
        // Posted when a product is taken off the shelf. Reloading replaces the own-product adapter
        // with the server's current list.
        Hedlthuserdisplay();//如果商品下架，直接刷新列表
    }

    public void hedlthpouduct() {
    }


    /**
     * Shows the share sheet as a dialog at the bottom of the screen. Full width and wrap-content
     * height are applied after show() to the window's current attributes, then share wires the
     * buttons.
     */
    private void sharediaglo(String path) {

        dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog_qtg, null);
        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);

        TextView tg_title = (TextView) dialog.findViewById(R.id.tg_title);
        TextView tg_ms = (TextView) dialog.findViewById(R.id.tg_ms);
        // The title view comes from a dialog layout also used for other prompts; here the
        // description line is hidden.
        tg_title.setText("去分享");
        tg_title.setTextColor(getResources().getColor(R.color.graycolor));
        tg_ms.setVisibility(View.GONE);
        share(path);
    }

    /**
     * Builds a OnekeyShare with the title "<name>的健康馆", the description or the default slogan as
     * text, APIurl as both title link and link, and the local image path. A null profile, as
     * before the info request succeeds, makes the tap do nothing.
     */
    public void shareFinally(NewHealthHallFragemnt context, HedlthInfo hedlth, String platname, String path) {
        if (hedlth == null) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        String name = hedlth.getData().getInfo().getName() + "的健康馆";
        oks.setTitle(name);
        if (TextUtils.isEmpty(hedlth.getData().getInfo().getDesc())) {
            oks.setText("健康从购买开始，让你的健康流动起来");
        } else {
            oks.setText(hedlth.getData().getInfo().getDesc());
        }

        oks.setTitleUrl(APIurl);
        oks.setUrl(APIurl);

        oks.setImagePath(path);

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(getActivity(), "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        // A target platform is set only when a name is given; the one caller in this class, share,
        // always passes a platform constant.
        if (!TextUtils.isEmpty(platname)) {
            oks.setPlatform(platname);
        }


        // 启动分享GUI
        oks.show(getActivity());
    }

    /**
     * 自定义分享对话框的按钮事件
     * @param path
     */
    private void share(final String path) {


        //事件监听
        View.OnClickListener clicklis = new View.OnClickListener() {
            // Every button dismisses the dialog first. The four share buttons then call
            // shareFinally with their platform name and the current profile; fx_delete only closes
            // the dialog.
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.btnShareCircle://朋友圈
                        shareFinally(NewHealthHallFragemnt.this, hedlthinfo, WechatMoments.NAME, path);
                        break;
                    case R.id.btnShareWechat://微信
                        shareFinally(NewHealthHallFragemnt.this, hedlthinfo, Wechat.NAME, path);
                        break;
                    case R.id.btnShareQQ://好友分享
                        shareFinally(NewHealthHallFragemnt.this, hedlthinfo, QQ.NAME, path);
                        break;
                    case R.id.btnShareQZone://qq空间
                        shareFinally(NewHealthHallFragemnt.this, hedlthinfo, QZone.NAME, path);
                        break;
                    case R.id.fx_delete://取消
                        break;
                }
            }
        };
        // These ids must exist in layout_dialog_qtg, which sharediaglo sets as the content just
        // before calling share.
        dialog.findViewById(R.id.btnShareCircle).setOnClickListener(clicklis);
        dialog.findViewById(R.id.btnShareWechat).setOnClickListener(clicklis);
        dialog.findViewById(R.id.btnShareQQ).setOnClickListener(clicklis);
        dialog.findViewById(R.id.btnShareQZone).setOnClickListener(clicklis);
        dialog.findViewById(R.id.fx_delete).setOnClickListener(clicklis);
    }

    /**
     * Inner, non-static receiver, so it can call showOrHideFX on this fragment. It handles the
     * broadcast sent by openOrCloseFX, including this fragment's own, which is how a switch tap
     * reaches the income panel and the adapters.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //对接受的action进行判断，和定义规则中的字符串要一致
            if (intent.getAction().equals("com.dh.star.test")) {
                // Only the exact text "true" turns distribution display on; any other data value
                // turns it off.
                showOrHideFX(intent.getStringExtra("data").equals("true"));
            }

        }
    }


}
