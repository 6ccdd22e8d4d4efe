/*
 * Shows a three-tab pager and fills its first tab with the titles of one sex, one age and one job
 * tag article fetched from the server. onCreate binds the views and builds the ViewPager with
 * ToBeFragemnt, MainTainFragemnt and IntoASingleFragenmt linked to the TabLayout. It then adjusts
 * the status bar and starts three GET requests. Each success handler picks one article by a fixed
 * id, stores its id and title in the activity's fields and in SharedUtils, and passes all six
 * fields to ToBeFragemnt.showInfo, so the first tab is refreshed as each matching response
 * arrives.
 */
package com.dh.star.firstpage.tobetaught.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.app.AppContext;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.utils.StatusBarUtil;
import com.dh.star.firstpage.tobetaught.adapter.ToBeFragenmtAdapter;
import com.dh.star.firstpage.tobetaught.bean.Age;
import com.dh.star.firstpage.tobetaught.bean.Sex;
import com.dh.star.firstpage.tobetaught.bean.Stage;
import com.dh.star.firstpage.tobetaught.fragment.IntoASingleFragenmt;
import com.dh.star.firstpage.tobetaught.fragment.MainTainFragemnt;
import com.dh.star.firstpage.tobetaught.fragment.ToBeFragemnt;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ToBeTaughtActivity extends BaseActivity {
    /**
     * The log tag is the simple name of ToBeFragemnt, not of this activity, so log filters must
     * use that name.
     */
    public final static String TAG=ToBeFragemnt.class.getSimpleName();
    @BindView(R.id.tobe_tablay)
    TabLayout tablayout;
    @BindView(R.id.tobe_viewpager)
    public ViewPager tobe_viewpager;

    private ToBeFragenmtAdapter tobefragmentadapter;    //ViewPager适配器
    private IntoASingleFragenmt intosingfragenmt;
    private MainTainFragemnt maintainfragemnt;
    private ToBeFragemnt tobefragemnt;
    /**
     * Page order is fixed by insertion: index 0 is ToBeFragemnt, 1 is MainTainFragemnt and 2 is
     * IntoASingleFragenmt, and the tabs follow the same order.
     */
    private List<Fragment> listfragenmt;
    /**
     * Article lists from the latest successful tag responses; each stays null until its own
     * request succeeds.
     */
    List<Sex.DataBean.ArticlesBean> sexbean;
    List<Age.DataBean.ArticlesBean> agebean;
    List<Stage.DataBean.ArticlesBean> stagebean;
    /**
     * Chosen tag ids and titles shared by the three success handlers; an id stays 0 and a title
     * stays null until its own response has matched an article.
     */
    private int sexid,ageid,stageid;
    private String sexname,agename,stageneam;
    private String from;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tobeyught_layout);
        goBack(findViewById(R.id.back));
        // Must run after setContentView and before initViewPager, because it injects tablayout and
        // tobe_viewpager, which initViewPager dereferences.
        ButterKnife.bind(this);
        //初始化数据
        initViewPager();
        //设置全屏
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.transparent));
        //设置状态栏
       setStatusBar();
        from = getIntent().getStringExtra("from");
      //  请求数据
        setAgeData();
        setGenderDeta();
        setstageData();
    }

    /**
     * Makes the status bar transparent with content drawn beneath it, choosing flags by API level.
     */
    protected void setStatusBar(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            //5.0及以上修改状态栏
            View decorView = getWindow().getDecorView();
            // setSystemUiVisibility replaces the whole flag set rather than adding to it.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            //4.4-5.0状态栏透明
            WindowManager.LayoutParams windowParams = getWindow().getAttributes();
            // The translucent flag is OR-ed into the existing window flags so the other flags stay
            // set.
            windowParams.flags =  WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | windowParams.flags;
        }
        //android6.0以后可以对状态栏文字颜色和图标进行修改
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On 6.0 and above this replaces the flags set above, so the final set is light status
            // bar plus layout fullscreen, without layout stable.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    //初始化数据
    private void initViewPager() {
        listfragenmt = new ArrayList<>();
        tobefragemnt = new ToBeFragemnt();
        listfragenmt.add(tobefragemnt);
        maintainfragemnt = new MainTainFragemnt();
        listfragenmt.add(maintainfragemnt);
        intosingfragenmt = new IntoASingleFragenmt();
        listfragenmt.add(intosingfragenmt);
        tobefragmentadapter = new ToBeFragenmtAdapter(getSupportFragmentManager(), listfragenmt);
        tobe_viewpager.setAdapter(tobefragmentadapter);//给ViewPager设置适配器
        // Tabs are created from the pager's adapter, which is why the adapter is set first.
        tablayout.setupWithViewPager(tobe_viewpager);//将TabLayout和ViewPager关联起来。
        if ("gender".equals(from) || "age".equals(from) || "stage".equals(from)) {
            tobe_viewpager.setCurrentItem(0);
        }
    }

    //请求性别数据
    public void setGenderDeta() {
        // Builds the relative path "/xnyx_base_tag_sex/1/15", which is appended to
        // ApiConsts.HEDLTH_ARTICLE; the age and job requests differ only in the tag segment.
        StringBuilder builder = new StringBuilder("/");
        builder.append("xnyx_base_tag_sex").append("/");
        builder.append(1).append("/");
        builder.append(15);

        HttpRequest.HttpResultListener<HttpOutputEntity<Sex>> listtener = new HttpRequest.HttpResultListener<HttpOutputEntity<Sex>>() {
            @Override
            public void onSuccess(HttpOutputEntity<Sex> data, Response<String> response) throws JSONException {
                // Logs data.toString() before the success check, so every delivered response is
                // logged.
                Log.e(TAG, "请求成功返回的信息是：" + data.toString());
                if (data.isSuccess() && data != null) {
                    Gson gson = new Gson();
                    // The typed data from the listener is not used here; the raw response text
                    // from getOriginalData is parsed again with Gson into Sex.
                    Sex sex = gson.fromJson(data.getOriginalData(), Sex.class);
                    sexbean = sex.getData().getArticles();
                    for (Sex.DataBean.ArticlesBean bean : sexbean) {
                        // Only the article whose id is 236 is kept; if none matches, sexid,
                        // sexname and the stored preferences stay unchanged and showInfo is not
                        // called.
                        if (bean.getId() == 236) {
                            sexid = bean.getId();
                            sexname = bean.getTitle();
                            // Passes all six fields, so age and job values are included only if
                            // those responses have already matched; if this one comes first, the
                            // fragment gets sexid 236 with ageid 0, stageid 0 and null names for
                            // both.
                            tobefragemnt.showInfo(sexname, sexid, agename, ageid, stageneam, stageid);
                            // Persisted under the keys "sexid" and "sexnaem"; readers elsewhere
                            // must use these exact spellings.
                            SharedUtils.getSharedUtils().setIntegerData(ToBeTaughtActivity.this, sexid, "sexid");
                            SharedUtils.getSharedUtils().setData(ToBeTaughtActivity.this, "sexnaem", bean.getTitle());
                        }
                    }
                }

            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.i(TAG, "返回的错误信息是：" + errorInfo);
            }
        };
        // The TypeReference makes the listener receive HttpOutputEntity<Sex>; on failure only the
        // error text is logged and no field changes.
        HttpRequest.getInstance(AppContext.getInstance()).executeGet("", ApiConsts.HEDLTH_ARTICLE + builder.toString(), new TypeReference<HttpOutputEntity<Sex>>() {
        }, listtener);

    }

    //请求年龄段的数据
    public void setAgeData() {
        StringBuilder builder = new StringBuilder("/");
        builder.append("xnyx_base_tag_age").append("/");
        builder.append(1).append("/");
        builder.append(15);
        HttpRequest.HttpResultListener<HttpOutputEntity<Age>> listtener = new HttpRequest.HttpResultListener<HttpOutputEntity<Age>>() {
            @Override
            public void onSuccess(HttpOutputEntity<Age> data, Response<String> response) throws JSONException {
                Log.e(TAG, "请求成功返回的信息是：" + data.toString());
                if (data.isSuccess() && data != null) {
                    Gson gson = new Gson();
                    Age age = gson.fromJson(data.getOriginalData(), Age.class);
                    agebean = age.getData().getArticles();
                    for (Age.DataBean.ArticlesBean bean : agebean) {
                        // Same selection as the sex handler, matching id 240 and saving under
                        // "ageid" and "agename".
                        if (bean.getId() == 240) {
                            ageid = bean.getId();
                            agename = bean.getTitle();
                            tobefragemnt.showInfo(sexname, sexid, agename, ageid, stageneam, stageid);
                            SharedUtils.getSharedUtils().setIntegerData(ToBeTaughtActivity.this, ageid, "ageid");
                            SharedUtils.getSharedUtils().setData(ToBeTaughtActivity.this, "agename", bean.getTitle());
                        }
                    }
                }

            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.i(TAG, "返回的错误信息是：" + errorInfo);
            }
        };
        HttpRequest.getInstance(AppContext.getInstance()).executeGet("", ApiConsts.HEDLTH_ARTICLE + builder.toString(), new TypeReference<HttpOutputEntity<Age>>() {
        }, listtener);

    }

    //请求工作的数据
    public void setstageData() {
        StringBuilder builder = new StringBuilder("/");
        // Requests the "xnyx_base_tag_job" tag list; its articles are parsed as Stage.
        builder.append("xnyx_base_tag_job").append("/");
        builder.append(1).append("/");
        builder.append(15);
        HttpRequest.HttpResultListener<HttpOutputEntity<Stage>> listtener = new HttpRequest.HttpResultListener<HttpOutputEntity<Stage>>() {
            @Override
            public void onSuccess(HttpOutputEntity<Stage> data, Response<String> response) throws JSONException {
                Log.e(TAG, "请求成功返回的信息是：" + data.toString());
                if (data.isSuccess() && data != null) {
                    Gson gson = new Gson();
                    Stage stage = gson.fromJson(data.getOriginalData(), Stage.class);
                    stagebean = stage.getData().getArticles();
                    for (Stage.DataBean.ArticlesBean bean : stagebean) {
                        // Matches id 244 and saves under "stageid" and "stageneam"; the title also
                        // fills the stageneam field, which is passed as the fifth showInfo
                        // argument.
                        if (bean.getId() == 244) {
                            stageid = bean.getId();
                            stageneam = bean.getTitle();
                            tobefragemnt.showInfo(sexname, sexid, agename, ageid, stageneam, stageid);
                            SharedUtils.getSharedUtils().setIntegerData(ToBeTaughtActivity.this, stageid, "stageid");
                            SharedUtils.getSharedUtils().setData(ToBeTaughtActivity.this, "stageneam", bean.getTitle());
                        }
                    }
                }

            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.i(TAG, "返回的错误信息是：" + errorInfo);
            }
        };
        HttpRequest.getInstance(AppContext.getInstance()).executeGet("", ApiConsts.HEDLTH_ARTICLE + builder.toString(), new TypeReference<HttpOutputEntity<Stage>>() {
        }, listtener);

    }
}
