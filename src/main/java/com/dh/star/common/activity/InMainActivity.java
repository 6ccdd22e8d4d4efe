/*
 * Hosts the app's main screen: a pager of three fragments with a bottom tab bar, plus the
 * version-update, once-a-day activity and share dialogs that run at startup. onCreate sends users
 * whose stored login flag is false to the login screen and returns early. Otherwise it must run
 * initView before initPager, since the pager and the colors are looked up there. It then picks the
 * start page from an intent extra. On the default path, checkVersionUpdate leads either to the
 * update dialog or to getOrDay. getOrDay fills url and articleID, which the daily dialog, the
 * share dialog and the share report all read. One shared dialog field is replaced by each dialog
 * in turn.
 */
package com.dh.star.common.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dh.star.R;
import com.dh.star.app.ActivityManager;
import com.dh.star.bean.NewVersion;
import com.dh.star.bean.Share;
import com.dh.star.bean.UpdateResult;
import com.dh.star.bean.sign.OrDayBean;
import com.dh.star.common.adapter.MainViewPagerAdapter;
import com.dh.star.common.netrquest.ResultCallBack;
import com.dh.star.common.utils.AppUtil;
import com.dh.star.common.utils.DisplayUtil;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.view.DownApkDialog;
import com.dh.star.common.view.MyViewPager;
import com.dh.star.firstpage.fragment.NewFirstPageFragment;
import com.dh.star.healthhall.fragment.HealthHallFragment;
import com.dh.star.healthhall.fragment.NewHealthHallFragemnt;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.dh.star.login.newlogin.NewMainLoginActivity;
import com.dh.star.myself.a.fragment.MySelfFragment;
import com.dh.star.newmade.fragment.NewZhiFragment;
import com.dh.star.product.fragment.ProductsFragment;
import com.dh.star.product.pay.PayManager;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 主页，底部导航切换各 Fragment
 *
 */
public class InMainActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, ResultCallBack {

    /**
     * Tag for Log calls in the version-update flow.
     */
    private static final String TAG = InMainActivity.class.getSimpleName();
    /**
     * 底部布局
     */
    private LinearLayout layout_inmain_buttom;
    /**
     * viewpager适配器
     */
    private MainViewPagerAdapter viewPagerAdapter;
    /**
     * 指定fragmment管理器
     */
    private FragmentManager fragmentManager;
    /**
     * 指定viewpager
     */
    private MyViewPager viewPager;
    /**
     * 上次按键的时间
     */
    private long exitTime = 0;
    /**
     * 构建fragnment集合
     */
    private List<Fragment> fragmentlist;
    /**
     * 自定义Fragment
     */
    private NewZhiFragment newZhiFragment;
    /**
     * Tab fragments; only the three built in initPager are assigned in this class, and their list
     * order gives the pager indices 0, 1 and 2.
     */
    private MySelfFragment mySelfFragment; // “我的”Fragment对象
    private ProductsFragment productsFragment; // “优品”Fragment对象
    /**
     * Static flag read in onPageSelected; it is reset to false after one reload of a
     * HealthHallFragment page.
     */
    public static boolean needReloadHealth = false;
    private HealthHallFragment healthHallFragment; // “健康馆”Fragment对象
    private NewFirstPageFragment newFirstPageFragment; //"首页"
    private NewHealthHallFragemnt newHealthHallFragemnt;

    /**
     * 存储器 SharedUtils
     */

    private SharedUtils sharedUtils;
    // 我的
    private LinearLayout wd_buttom_lay;
    private ImageView wd_buttom_img;
    private TextView wd_buttom_tv;
    // 优品
    private LinearLayout yp_buttom_lay;
    private ImageView yp_buttom_img;
    private TextView yp_buttom_tv;
    // 首页
    private LinearLayout sy_buttom_lay;
    private ImageView sy_buttom_img;
    private TextView sy_buttom_tv;
    private TextView orday_shard_cancel;

    /**
     * Selected and unselected tab text colors, resolved once in initView and used by clearIcon and
     * changeIcon.
     */
    private int color_green;
    private int color_gray;

    // 健康购
    private LinearLayout jkg_buttom_lay;
    private ImageView jkg_buttom_img;
    private TextView jkg_buttom_tv;

    private ImageView xz_buttom_img;
    private LinearLayout xz_buttom_lay;
    private TextView xz_buttom_tv;

    private ImageView close;
    private ImageView xnyx_dialog;
    private TextView orday_goshard;
    private  ImageView orday_img;
    private Resources resources;
    /**
     * Holds whichever dialog was created last (update, daily or share), so dismiss calls act on
     * the most recent one.
     */
    private Dialog dialog;
    private  Dialog dialog1;
    /**
     * Day key built in initView and appended to the preference name that limits the daily dialog
     * to one showing.
     */
    private StringBuffer time;
    private ImageView tuichu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //添加activity到manager进行管理
        ActivityManager.addActivity(this);
        // Registers for the PayManager events handled below; onDestroy unregisters, even when
        // onCreate redirected to login.
        EventBus.getDefault().register(this);
        //关闭其他activity
        ActivityManager.finishAllActivityExcept(this);
        // 清除所有cookie
        CookieSyncManager.createInstance(this);
        // Removes all WebView cookies each time the main screen is created;
        // CookieSyncManager.createInstance is needed first on older platform versions.
        CookieManager.getInstance() .removeAllCookie();
        sharedUtils = SharedUtils.getSharedUtils();
        userId =  SharedUtils.getSharedUtils().getData(this, "userid");
        // Endpoint that shareFinally posts the share report to after a share completes.
        url1=  ApiConsts.SHARE_REPORT;

        boolean flag = sharedUtils.getBoolean(this, "islogin");// 默认未登录
        // Not logged in: start the login screen and stop here, so the views are never set up and
        // viewPager stays null, which the null checks in onDestroy and the event handlers rely on.
        if (flag == false) {
            Intent intent = new Intent(this, NewMainLoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }else{
            // 加载布局
            setContentView(R.layout.in_main_layout);
            sharedUtils.setBoolean(this, "islogin", true);
            // 初始化view
            initView();
            // 初始化viewpager
            initPager();
        }

        // The extra defaults to 0 and is also saved as the string "what". Example: extra 1 opens
        // the health tab and highlights its icon, with no update check and no status bar change.
        // Any other value, including 2, highlights the home tab through infirst and starts the
        // version check.
        viewPager.setCurrentItem(getIntent().getIntExtra("viewPagerCurrentItem", 0));
        sharedUtils.setData(this, "what", "" + getIntent().getIntExtra("viewPagerCurrentItem", 0));
        clearIcon();
        if (1 == getIntent().getIntExtra("viewPagerCurrentItem", 0)) {
            jkg_buttom_img.setImageResource(R.drawable.jkg_icon2);
            jkg_buttom_tv.setTextColor(color_green);
        } else {
            infirst();
            checkVersionUpdate();
            setStatusBar();
        }

    }

    @Override
    protected void onDestroy() {
        // Null when onCreate went to login, because initPager never ran.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        EventBus.getDefault().unregister(this);
        ActivityManager.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Makes the layout draw under a transparent status bar on Lollipop and later, or a translucent
     * one on KitKat.
     */
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            WindowManager.LayoutParams windowParams = getWindow().getAttributes();
            windowParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | windowParams.flags);
        }

        //设置状态栏高亮和非高亮
        //6.0才能修改
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Replaces the flags set above, dropping LAYOUT_STABLE and adding LIGHT_STATUS_BAR so
            // the status bar icons are dark.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }


    }


    /**
     * Finds the tab bar views, caches the resources and colors, registers this activity as the
     * click listener for the five tab layouts, and records the default tab and the bar height in
     * SharedUtils.
     */
    public void initView() {
        Date date = new Date();
        // Date.getYear counts years from 1900 and getMonth counts from 0, so the text is not a
        // calendar date; it only needs to change once per day to key the daily dialog.
        time = new StringBuffer(date.getYear() + "-"+  date.getMonth() +"-"+  date.getDate());
        // 底部布局
        layout_inmain_buttom = F(R.id.layout_inmain_buttom);
        // “首页”
        sy_buttom_lay = F(R.id.sy_buttom_lay);
        // “优品”
        yp_buttom_lay = F(R.id.yp_buttom_lay);
        // “我的”
        wd_buttom_lay = F(R.id.wd_buttom_lay);
        // “健康馆”
        jkg_buttom_lay = F(R.id.jkg_buttom_lay);
        // “智”
        xz_buttom_lay = F(R.id.xz_buttom_lay);

        // “首页”文字
        sy_buttom_tv = F(R.id.sy_buttom_tv);
        // “优品”文字
        yp_buttom_tv = F(R.id.yp_buttom_tv);
        // “我的”文字
        wd_buttom_tv = F(R.id.wd_buttom_tv);
        // “健康馆”文字
        jkg_buttom_tv = F(R.id.jkg_buttom_tv);
        //“智”文字
        xz_buttom_tv = F(R.id.xz_buttom_tv);

        // “首页”图片
        sy_buttom_img = F(R.id.sy_buttom_img);
        // “优品”图片
        yp_buttom_img = F(R.id.yp_buttom_img);
        // “我的”图片
        wd_buttom_img = F(R.id.wd_buttom_img);
        // “健康馆”图片
        jkg_buttom_img = F(R.id.jkg_buttom_img);
        //“智”图片
        xz_buttom_img = F(R.id.xz_buttom_img);
        // viewpager
        viewPager = F(R.id.viewpiger);
        resources = getResources();
        color_green = getResources().getColor(R.color.titlecolor);
        color_gray = getResources().getColor(R.color.graycolor);
        sy_buttom_lay.setOnClickListener(this);
        yp_buttom_lay.setOnClickListener(this);
        jkg_buttom_lay.setOnClickListener(this);
        xz_buttom_lay.setOnClickListener(this);
        wd_buttom_lay.setOnClickListener(this);
        sharedUtils.setData(InMainActivity.this, "what", "0");
        // Stores the tab bar height as a string, computed by DisplayUtil from the bottom layout.
        sharedUtils.setData(InMainActivity.this, "height", DisplayUtil.getButtomHeight(layout_inmain_buttom) + "");

    }

    /**
     * 初始化Fragment
     */
    public void initPager() {
        // List order defines the page indices used by changeIcon, the start-page extra and
        // onPageSelected.
        fragmentlist = new ArrayList<Fragment>();
        newFirstPageFragment = new NewFirstPageFragment();// 首页
        fragmentlist.add(newFirstPageFragment);
        newHealthHallFragemnt=new NewHealthHallFragemnt();
        fragmentlist.add(newHealthHallFragemnt);
        mySelfFragment = new MySelfFragment();// 我的
        fragmentlist.add(mySelfFragment);
        fragmentManager = getSupportFragmentManager();
        viewPagerAdapter = new MainViewPagerAdapter(fragmentManager, fragmentlist);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // A limit equal to the page count keeps all three fragments alive instead of recreating
        // them when the user swipes.
        viewPager.setOffscreenPageLimit(fragmentlist.size());
    }


    /**
     * 第一次加载的布局
     */
    public void infirst() {
        // Highlights the home tab after clearIcon has greyed all the tabs.
        sy_buttom_img.setImageResource(R.drawable.sy_sy_2icon);
        sy_buttom_tv.setTextColor(color_green);
    }

    /**
     * 恢复图片
     */
    public void clearIcon() {
        // Resets four of the tabs to their grey icon and text; each tab change calls this first,
        // so only the tab set after it stays highlighted.
        sy_buttom_img.setImageDrawable(resources.getDrawable(R.drawable.sy_icon));
        yp_buttom_img.setImageDrawable(resources.getDrawable(R.drawable.yp_icon));
        jkg_buttom_img.setImageDrawable(resources.getDrawable(R.drawable.jkg_icon));
        wd_buttom_img.setImageDrawable(resources.getDrawable(R.drawable.wode_icon));
        sy_buttom_tv.setTextColor(color_gray);
        yp_buttom_tv.setTextColor(color_gray);
        jkg_buttom_tv.setTextColor(color_gray);
        wd_buttom_tv.setTextColor(color_gray);
    }

    /**
     * 改变底部icon
     *
     * @param id
     */
    public void changeIcon(int id) {
        // A click on a tab moves the pager, highlights that tab and saves its index as "what". An
        // id outside these three cases only greys the tabs.
        clearIcon();
        switch (id) {
            case R.id.sy_buttom_lay:

                viewPager.setCurrentItem(0);
                sy_buttom_img.setImageResource(R.drawable.sy_sy_2icon);
                sy_buttom_tv.setTextColor(color_green);
                sharedUtils.setData(InMainActivity.this, "what", "0");
                break;

            case R.id.jkg_buttom_lay:

                viewPager.setCurrentItem(1);
                jkg_buttom_img.setImageResource(R.drawable.jkg_icon2);
                jkg_buttom_tv.setTextColor(color_green);
                sharedUtils.setData(InMainActivity.this, "what", "1");
                break;

            case R.id.wd_buttom_lay:
                // Sends a TalkingData analytics event when the user opens the "me" tab.
                TCAgent.onEvent(this, "我的");
                viewPager.setCurrentItem(2);
                wd_buttom_img.setImageResource(R.drawable.wd_icon);
                wd_buttom_tv.setTextColor(color_green);
                sharedUtils.setData(InMainActivity.this, "what", "2");
                break;
            default:
                break;
        }
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
       // arg0 is the new page index and maps straight into fragmentlist.
       Fragment fragment =fragmentlist.get(arg0);
        if (needReloadHealth && fragment instanceof HealthHallFragment) {
            needReloadHealth = false;
            ((HealthHallFragment) fragment).reload();
        }else if(fragment instanceof ProductsFragment){
            ((ProductsFragment) fragment).reload();
        }
        // The new health tab is told to refresh its products each time it becomes the selected
        // page.
        if(fragment instanceof NewHealthHallFragemnt){
            ((NewHealthHallFragemnt) fragment).hedlthpouduct();
        }

    }

    @Override
    public void onClick(View view) {
        // All five tab layouts send their clicks here, and the view id picks the case in
        // changeIcon.
        changeIcon(view.getId());
    }

    /**
     * 加载界面控件
     *
     * @param id
     * @param <T>
     * @return
     */
    public <T extends View> T F(int id) {
        // Unchecked cast: the caller's declared type decides T, so a mismatched view type fails
        // with ClassCastException at the assignment.
        return (T) findViewById(id);
    }


    /**
     * Article id from the daily activity reply, sent in the share report.
     */
    private int articleID;

    /**
     * 主界面按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Returning false after exit() keeps the default back handling from closing the
            // activity on the first press.
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 退出
     */
    public void exit() {
        // Double-press to quit. exitTime starts at 0, so the first press always shows the toast
        // and records the time. A second press within 2300 ms quits; for example, 1500 ms later
        // quits, while 3000 ms later shows the toast again.
        if ((System.currentTimeMillis() - exitTime) > 2300) {
            Toast.makeText(getApplicationContext(), "再按一次退出健康优选", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
            ActivityManager.appExit();
        }

    }


    /**
     * 分享
     *
     * @param inMainActivity
     * @param share
     * @param platformsName
     */
    public void shareFinally(InMainActivity inMainActivity, Share share, final String platformsName) {


        //分享
        OnekeyShare oks = new OnekeyShare();

        // Title, text and image come from the Share object; the same URL serves as both title link
        // and content link.
        oks.setTitle(share.getTitle());
        oks.setText(share.getDesc());

        oks.setTitleUrl(share.getUrl());
        oks.setUrl(share.getUrl());
        oks.setImageUrl(share.getImg());
        // Share type 10, which share() sets for the WeChat buttons, maps to OnekeyShare share type
        // 2; other types leave the share type unset.
        if (share.getShareType() == 10) {
            oks.setshareType(2);
        }

        oks.setCallback(new PlatformActionListener() {
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(InMainActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // On success, posts the report built from the platform name to url1, with request
                // type 1; the reply arrives in callBack.
                Toast.makeText(InMainActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                //分享上报
                BaseActivity.postString(InMainActivity.this, url1, OrdayloadShareInfo(platformsName), InMainActivity.this, 1);
            }

            public void onCancel(Platform platform, int i) {
                Toast.makeText(InMainActivity.this, "取消分享", Toast.LENGTH_SHORT).show();

            }
        });

        // Name是平台名称
        if (!TextUtils.isEmpty(platformsName)) {
            // Only a non-empty name pins the share to one platform.
            oks.setPlatform(platformsName);
        }
        // 启动分享
        oks.show(this);
    }


    private String url1;//分享上报接口
    private String userId,url;

    /**
     * 分享上报数据
     *
     * @return
     */
    private String OrdayloadShareInfo(String platformsName) {
        // Platform code for the report: any name containing Q or q gives 1, any other name gives
        // 2.
        String plf = "2";
        if (platformsName.contains("Q")) {
            plf = "1";
        } else if (platformsName.contains("q")) {
            plf = "1";
        }

        String mobile = SharedUtils.getSharedUtils().getData(InMainActivity.this, "MobileNumber");
        // Query-string body with the stored mobile number, the articleID and url saved by
        // getOrDay, and the platform code, as a form-style string.
        String data = "mobile=" + mobile + "&articleID=" + articleID + "&platform=" + plf + "&pci=" + url + "&clientType=APP&deviceOs=android";
        return data;
    }


    /**
     * Receives the share report reply from BaseActivity.postString; the result is not used
     * further.
     */
    @Override
    public void callBack(Object result, int type) {
        //上报返回数据
        result.toString();
    }

    /**
     * Delivered on the main thread, so the pager and tab views can be changed directly; the
     * viewPager check skips the work when onCreate went to login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewOrderEvent(PayManager.ViewOrderEvent viewOrderEvent) {
        if (viewPager != null) {
            if (healthHallFragment != null) {
                String userId = SharedUtils.getSharedUtils().getData(this, "userid");
                String supportId = SharedUtils.getSharedUtils().getData(this, "supportID");
                String url = ApiConsts.HEALTH_APP + userId + "&supportid=" + supportId ;
                healthHallFragment.loadUrl(url);
            }
            // Moves to the health page (index 1); changeIcon sets the same page again and updates
            // the tab highlight and "what".
            viewPager.setCurrentItem(1);
            changeIcon(R.id.jkg_buttom_lay);
        }
    }

    /**
     * Returns the pager to the home page (index 0) and highlights the home tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToHomePageEvent(PayManager.ToHomePageEvent homePageEvent) {
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
            changeIcon(R.id.sy_buttom_lay);
        }
    }

    /**
     * Asks the server whether a newer build exists. The flow continues in analyzeIsNeedUpdate, or
     * goes straight to getOrDay when the reply is empty or the request fails, so the daily dialog
     * follows the update check.
     */
    private void checkVersionUpdate() {
        HttpInputEntity<NewVersion> input = new HttpInputEntity<>();
        NewVersion newversion = new NewVersion();
        newversion.setclienttype("android");
        newversion.setapptype("yx");

        input.setData(newversion);
        // Timestamp in seconds, from milliseconds divided by 1000.
        input.setTimestamp(System.currentTimeMillis() / 1000);

        //执行网络请求
        String jsonStr = JSONObject.toJSONString(input);
        Log.i(TAG, "请求数据为:" + jsonStr);
        HttpRequest.HttpResultListener<HttpOutputEntity<UpdateResult>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<UpdateResult>>() {
            @Override
            public void onSuccess(HttpOutputEntity<UpdateResult> data, Response<String> response) {
                Log.i(TAG, "请求返回为:" + data.toString());
                if (data.getOriginalData() != null) {
                    analyzeIsNeedUpdate(data.getOriginalData());

                } else {
                    Log.i(TAG, "更新数据返回解析异常，请求活动接口...");
                    getOrDay();
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.e(TAG, errorInfo);
                Log.i(TAG, "版本更新请求失败，请求活动接口...");
                getOrDay();
            }
        };
        // POSTs the JSON body; the TypeReference tells the request layer to parse the reply as
        // HttpOutputEntity<UpdateResult>.
        HttpRequest.getInstance(this).execute(jsonStr, "http://203.0.113.10/wuliu/yxadmin/appupdate.php?action=getvar&clienttype=android&apptype=yx", new TypeReference<HttpOutputEntity<UpdateResult>>() {
        }, listener);

    }

    private void analyzeIsNeedUpdate(String resultStr) {
        Gson gson = new Gson();
        UpdateResult updateResult = gson.fromJson(resultStr, UpdateResult.class);
        int verionCode = AppUtil.getLocalVersionCode(this);
        Log.i(TAG, "本地版本号：" + verionCode);
        // newbuild is compared as an integer with the installed versionCode; a non-numeric value
        // throws NumberFormatException here. Example: installed 12 and newbuild "13" show the
        // update dialog, while "12" goes on to getOrDay.
        int newVersionCode = Integer.parseInt(updateResult.getNewbuild());
        if (newVersionCode > verionCode) {
            String apkUrl = updateResult.getUrl();
            String verCode = updateResult.getNewvernumber();
            Log.i(TAG, "最新APK下载路径为：" + apkUrl + "\n最新版本号为:" + verCode);
            showUpdateDialog(apkUrl, verCode);
        } else {
            getOrDay();
        }

    }

    /**
     * Non-cancelable update prompt. "Later" dismisses it and goes on to the daily dialog. "Update
     * now" opens DownApkDialog with the APK path and version in a bundle, and the daily dialog is
     * not requested on that path.
     */
    private void showUpdateDialog(final String apkUrl, final String version) {
        View view = View.inflate(this, R.layout.newversion_activity, null);
        //取消和更新
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        view.findViewById(R.id.shgx_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getOrDay();
            }
        });

        //点击进入下载用的dialog页面更新
        view.findViewById(R.id.ljgx_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bd = new Bundle();
                bd.putString("path", apkUrl);
                bd.putString("version", version);
                Intent bdintent = new Intent(InMainActivity.this, DownApkDialog.class);
                bdintent.putExtra("bundle", bd);
                startActivity(bdintent);
                dialog.dismiss();
            }
        });

    }


    /**
     * 一天展示一次
     */
    public void OrdayDialog( final String url) {
        // The preference key includes the day text, so the dialog shows at most once per day.
        boolean isShowDialog = sharedUtils.getBoolean(this, "timediaglo"+time);
        if (!isShowDialog) {

            View view = View.inflate(this, R.layout.diogle_orday, null);
            dialog = new Dialog(this, R.style.OrDayDiaglo);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            close = (ImageView) view.findViewById(R.id.close);
            orday_goshard = (TextView) view.findViewById(R.id.orday_goshard);
            orday_img = (ImageView) view.findViewById(R.id.orday_img);
            // Glide loads the image in the background into a SimpleTarget, which sets it on the
            // ImageView when ready; the dialog is already visible before the image arrives.
            Glide.with(this).load(url).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    orday_img.setImageDrawable(resource);
                }
            });
            // The day flag is stored as soon as the dialog is shown, so closing it without sharing
            // still counts as today's showing.
            sharedUtils.setBoolean(this, "timediaglo"+time, true);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                }
            });
            orday_goshard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses the daily dialog before the share dialog takes over the dialog
                    // field.
                    dialog.dismiss();
                    OrdayShardDialog(url);
                }
            });
        }
    }

    /**
     * Fetches today's activity for the stored mobile number. On a successful reply it saves the
     * picture URL and article id, which the share report later reads, then shows the daily dialog.
     */
    private void getOrDay() {
        String mobile = SharedUtils.getSharedUtils().getData(this, "MobileNumber");
        HttpRequest.HttpResultListener<HttpOutputEntity<OrDayBean>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<OrDayBean>>() {
            @Override
            public void onSuccess(HttpOutputEntity<OrDayBean> data, Response<String> response) {
                Log.e("data: ", data.getOriginalData());

                // A failed reply or a parse error in the try block ends the flow quietly, without
                // a dialog.
                if (data != null && data.isSuccess()) {
                    try {
                        Gson gson = new Gson();
                        OrDayBean orday = gson.fromJson(data.getOriginalData(), OrDayBean.class);
                        url = orday.getData().getPic();
                        articleID = orday.getData().getArticleID();
                        OrdayDialog(url);

                    } catch (Exception e) {

                    }
                }


            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.e(TAG, "errorInfo : " + errorInfo);
            }
        };

        // GET request with an empty body and the mobile number in the query string.
        HttpRequest.getInstance(this).executeGet("", ApiConsts.GET_OR_DAY + "?mobile=" + mobile, new TypeReference<HttpOutputEntity<OrDayBean>>() {
        }, listener);

    }

    /**
     * Shows the share panel. Cancel dismisses it and calls OrdayDialog again with the same URL.
     */
    public void OrdayShardDialog(final String url) {

        View view = View.inflate(InMainActivity.this, R.layout.orday_shard_diaglo, null);
        dialog = new Dialog(InMainActivity.this, R.style.OrDayDiaglo);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        orday_shard_cancel = (TextView) view.findViewById(R.id.orday_shard_cancel);
        orday_shard_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dialog.dismiss();
               OrdayDialog(url);
            }
        });
         // Must run after setContentView and show, because share() finds its buttons through the
         // dialog field.
         share(url);
    }


    /**
     * Wires the four share buttons in the current dialog to one listener. Each button dismisses
     * the dialog and shares the activity picture with empty title and text.
     */
    private void share(final String url) {
        final View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                switch (v.getId()) {
                    case R.id.btnShareCircle:    //分享朋友圈
                        Share shareCircle = new Share();
                        shareCircle.setImg(url);
                        shareCircle.setUrl(url);
                        // Type 10 makes shareFinally set OnekeyShare share type 2; the picture URL
                        // is both the image and the link.
                        shareCircle.setShareType(10);
                        shareCircle.setTitle("");
                        shareCircle.setDesc("");
                        shareFinally(InMainActivity.this, shareCircle, WechatMoments.NAME);
                        break;
                    case R.id.btnShareWechat:   //分享微信
                        Share shareWechat = new Share();
                        shareWechat.setImg(url);
                        shareWechat.setUrl(url);
                        shareWechat.setShareType(10);
                        shareWechat.setTitle("");
                        shareWechat.setDesc("");
                        shareFinally(InMainActivity.this, shareWechat, Wechat.NAME);
                        break;
                    case R.id.btnShareQQ:  //分享QQ好友
                        Share shareQQ = new Share();
                        shareQQ.setImg(url);
                        // QQ shares set type 2 and an empty link, so shareFinally sets no share
                        // type and only the image is sent.
                        shareQQ.setShareType(2);
                        shareQQ.setUrl("");
                        shareQQ.setTitle("");
                        shareQQ.setDesc("");
                        shareFinally(InMainActivity.this, shareQQ, QQ.NAME);
                        break;
                    case R.id.btnShareQZone:  //分享QQ空间
                        Share shareQQZOne = new Share();
                        shareQQZOne.setImg(url);
                        shareQQZOne.setShareType(2);
                        shareQQZOne.setUrl("");
                        shareQQZOne.setTitle("");
                        shareQQZOne.setDesc("");
                        shareFinally(InMainActivity.this, shareQQZOne, QZone.NAME);
                        break;
                    default:
                        break;
                }
            }
        };
        // dialog here is the share dialog just created in OrdayShardDialog.
        dialog.findViewById(R.id.btnShareCircle).setOnClickListener(clickListener);
        dialog.findViewById(R.id.btnShareWechat).setOnClickListener(clickListener);
        dialog.findViewById(R.id.btnShareQQ).setOnClickListener(clickListener);
        dialog.findViewById(R.id.btnShareQZone).setOnClickListener(clickListener);
    }



}
