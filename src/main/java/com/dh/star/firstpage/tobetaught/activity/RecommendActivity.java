/*
 * Shows one client's recommendation page: a header built from intent extras, the client's tag
 * labels, a paged article list filtered by those labels, and a horizontal row of recommended
 * products. On create, the views are set up and the label request is sent. Its result fills the
 * sex, age and stage fields and the extra-tag JSON, then loads the first article page. Articles of
 * the product-image type start a second request whose products are attached to that item
 * afterwards. Load-more, the adapter's Refresh callback and later resumes load further article
 * pages, each resume reloads the product row, and the star icon toggles through postString and
 * callBack.
 */
package com.dh.star.firstpage.tobetaught.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.dh.star.R;
import com.dh.star.app.ActivityManager;
import com.dh.star.bean.SimpleProduct;
import com.dh.star.bean.User;
import com.dh.star.bean.assistant.pouduct;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.netrquest.ResultCallBack;
import com.dh.star.common.taglayout.TagLayout;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.utils.StatusBarUtil;
import com.dh.star.common.view.GridSpacingItemDecoration;
import com.dh.star.firstpage.activity.GiftActivity;
import com.dh.star.firstpage.firstapi.FirstApiConts;
import com.dh.star.firstpage.tobetaught.adapter.RecommendPouductAdapter;
import com.dh.star.firstpage.tobetaught.adapter.TobetaughtAdaPter;
import com.dh.star.firstpage.tobetaught.bean.Age;
import com.dh.star.firstpage.tobetaught.bean.MadePouduct;
import com.dh.star.firstpage.tobetaught.bean.Sample;
import com.dh.star.firstpage.tobetaught.bean.Sex;
import com.dh.star.firstpage.tobetaught.bean.Stage;
import com.dh.star.firstpage.tobetaught.bean.ToBo;
import com.dh.star.healthhall.bean.InfoLable;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.dh.star.product.activity.ProductsDetailActivity;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐表
 */
public class RecommendActivity extends BaseActivity implements View.OnClickListener, ResultCallBack, TobetaughtAdaPter.Myinterface {
    public static final String TAG = RecommendActivity.class.getSimpleName();
    /**
     * Static, like the header, sex, age and stage fields below, so the values outlive this
     * instance and are shared by every instance of the activity; onCreate overwrites them each
     * time.
     */
    private static String openId = "";
    @BindView(R.id.recommend_ray)
    RelativeLayout layout;
    @BindView(R.id.recommend_image)
    ImageView recommend_image;
    @BindView(R.id.recommend_time)
    TextView recommend_time;
    @BindView(R.id.recommend_name)
    TextView recommend_name;
    @BindView(R.id.gender_recommend)
    TextView gender_recommend;
    @BindView(R.id.age_recommend)
    TextView age_recommend;
    @BindView(R.id.stage_recommend)
    TextView stage_recommend;
    @BindView(R.id.tag_recommend)
    TagLayout mTagLayout;
    @BindView(R.id.recommend_bianji)
    ImageView recommend_bianji;
    @BindView(R.id.recommend_xingxing)
    ImageView recommend_xingxing;
    @BindView(R.id.recommend_share)
    RelativeLayout recommend_share;
    @BindView(R.id.likemore_text)
    TextView likemore_text;
    @BindView(R.id.likepouduct_recylerview)
    RecyclerView likepouduct_recylerview;
    @BindView(R.id.reshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recommend_text)
    TextView recommend_text;
    @BindView(R.id.lable_lay)
    LinearLayout lable_lay;
    @BindView(R.id.made_recylerview)
    RecyclerView made_recylerview;
    private TobetaughtAdaPter tobetaughtAdaPter;
    /**
     * Holds only the articles of the page most recently parsed; it is cleared on every response.
     */
    private ArrayList<TobetaughtAdaPter.CargoAssistantItemBean> tobelist = new ArrayList<>();
    /**
     * Accumulates every page shown since the last first-page load; this is the list handed to the
     * adapter for pages after the first.
     */
    private ArrayList<TobetaughtAdaPter.CargoAssistantItemBean> tobelistMore = new ArrayList<>();

    private List<SimpleProduct> list = new ArrayList<>();

    private static String weacthImg = "";
    private static String name = "";
    private String times;
    private Intent initen;
    private boolean isStarted;
    private static int sexid;
    private static String sexname;
    private static int ageid;
    private static String agename;
    private static int stageid;
    private static String stageneam;
    private String userId;
    private List<MadePouduct.DataBean.InfoBean> dataBeanList;
    private MadePouduct madePouduct;
    public LinearLayoutManager linearLayoutManagerone;
    public LinearLayoutManager linearLayoutManagertwo;
    /**
     * Sent as URL path segments in Tobelist, which is why these are strings.
     */
    private String pageSize = "15";
    private String state = "q";
    /**
     * One-based page of the article list. Load-more increments it, Refresh and later resumes reset
     * it to 1, and a failed request rolls it back.
     */
    private int pageNum;
    private String paramtag;
    /**
     * The label request fills only the single sex, age and stage fields below and the JSON in
     * paramtag.
     */
    private Sex.DataBean.ArticlesBean ResexBean;
    private Age.DataBean.ArticlesBean ReagearticlesBean;
    private Stage.DataBean.ArticlesBean Restagebean;
    private String tagtitle;
    private int tagid;
    private String clientId;
    private List<InfoLable.DataBean.TagsBean> listlable;
    private InfoLable infoLable;
    private RecommendPouductAdapter adapter;
    private List<ToBo.DataBean.CountBean> countBeanList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.recommend_layout);
        goBack(findViewById(R.id.back));
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.transparent));
        ButterKnife.bind(this);
        // Sex, age and stage start from values saved in shared preferences and are replaced by the
        // first three labels once setLable runs.
        openId = getIntent().getStringExtra("openId");
        weacthImg = getIntent().getStringExtra("weacthImg");
        name = getIntent().getStringExtra("name");
        sexid = SharedUtils.getSharedUtils().getIntegerData(this, "sexid");
        sexname = SharedUtils.getSharedUtils().getData(this, "sexnaem");
        ageid = SharedUtils.getSharedUtils().getIntegerData(this, "ageid");
        agename = SharedUtils.getSharedUtils().getData(this, "agename");
        stageid = SharedUtils.getSharedUtils().getIntegerData(this, "stageid");
        stageneam = SharedUtils.getSharedUtils().getData(this, "stageneam");

        //时间
        times = getIntent().getStringExtra("times");
        //clientId
        clientId = getIntent().getStringExtra("clientId");
        // Views must be bound and pageNum set to 1 before the label request, because its callback
        // loads the article page straight into them.
        initviews();

        //查询标签
        HedlthLable();
        setStatusBar();
    }

    /**
     * From Lollipop on, the status bar is made transparent with the layout drawn beneath it; on
     * KitKat the translucent-status flag is added instead. From Marshmallow on, the second
     * setSystemUiVisibility call replaces the first set of flags rather than adding to it, leaving
     * light status-bar icons plus fullscreen layout.
     */
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams windowParams = getWindow()
                    .getAttributes();
            windowParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | windowParams.flags);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();

        // In onCreate the label request is still pending on the first resume, so listlable is null
        // here and the labels are not requested twice. Later resumes reload labels, and with them
        // the article list from the first page.
        if(listlable != null && listlable.size() > 0){
            pageNum = 1;
            HedlthLable();
        }
        //推荐
        RecommendPouduct();
    }

    /**
     * Fills the header from the fields onCreate read, picks the star icon from the isStarted
     * extra, wires the click handlers and configures both lists. The article list scrolls
     * vertically and the product list horizontally.
     */
    private void initviews() {
        countBeanList = new ArrayList<>();
        pageNum = 1;
        //图片
        Glide.with(this).load(weacthImg).into(recommend_image);

        //名称
        recommend_name.setText(name);

        //时间
        recommend_time.setText(times);


        //点星
        isStarted = getIntent().getBooleanExtra("isStarted", false);

        userId = SharedUtils.getSharedUtils().getData(this, "userid");
        recommend_xingxing.setImageResource(isStarted ? R.drawable.xingxing_icon : R.drawable.xingxing2_icon);

        likemore_text.setOnClickListener(this);
        recommend_share.setOnClickListener(this);
        recommend_bianji.setOnClickListener(this);
        recommend_xingxing.setOnClickListener(this);

        linearLayoutManagerone = new LinearLayoutManager(this);
        made_recylerview.setLayoutManager(linearLayoutManagerone);
        linearLayoutManagertwo = new LinearLayoutManager(this);
        linearLayoutManagertwo.setOrientation(LinearLayoutManager.HORIZONTAL);

        likepouduct_recylerview.addItemDecoration(new GridSpacingItemDecoration(10, getResources().getDimensionPixelSize(R.dimen.defaultPadding), true));
        likepouduct_recylerview.setHasFixedSize(true);//优化
        likepouduct_recylerview.setLayoutManager(linearLayoutManagertwo);

        // Pull-to-refresh is off, so the layout only loads more. The footer creator is set through
        // a static method, so it applies to every SmartRefreshLayout created after this call, not
        // only this one.
        refreshLayout.setEnableRefresh(false);
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is made; if the request fails, onFailure
                // steps it back so the next load-more asks for the same page again.
                pageNum++;
                Tobelist(pageNum);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recommend_bianji:
                //修改标签
                initen = new Intent(this, GenderActivity.class);
                initen.putExtra("openId", openId);
                initen.putExtra("weacthImg", weacthImg);
                initen.putExtra("name", name);
                initen.putExtra("clientId", clientId);
                startActivity(initen);
                // The page closes once the label editor opens, so it is rebuilt with fresh extras
                // when it is reached again.
                ActivityManager.finishActivity(RecommendActivity.class);
                break;
            case R.id.recommend_xingxing:
                //点星
                String isStr = "id=" + clientId;
                if (isStarted) {
                    postString(this, FirstApiConts.Cancel_Starred, isStr, this, 2);
                } else {
                    postString(this, FirstApiConts.Starred, isStr, this, 1);
                }
                break;

            //分享记录
            case R.id.recommend_share:
                initen = new Intent(this, BrowseActivity.class);
                initen.putExtra("openId", openId);
                startActivity(initen);
                break;

            case R.id.likemore_text:
                //更多
                initen = new Intent(this, GiftActivity.class);
                startActivity(initen);
                break;
        }
    }

    @Override
    public void callBack(Object object, int type) {
        JSONObject json;
        try {
            json = new JSONObject(object.toString());
            String code = json.getString("code");
            if (code.equals("200")) {
                isStarted = type == 1 ? true : false;
                recommend_xingxing.setImageResource(type == 1 ? R.drawable.xingxing_icon : R.drawable.xingxing2_icon);
            }
        } catch (Exception e) {

        }
    }

    //按标签分页查询文章
    private void Tobelist(final int pageNum) {
        // The order of the three samples is fixed as sex, age, stage, matching the first three
        // labels in setLable.
        ArrayList<Sample> samples = new ArrayList();

        Sample sample = new Sample();
        sample.setId(sexid);
        sample.setTitle(sexname);
        samples.add(sample);

        Sample sample2 = new Sample();
        sample2.setId(ageid);
        sample2.setTitle(agename);
        samples.add(sample2);

        Sample sample3 = new Sample();
        sample3.setId(stageid);
        sample3.setTitle(stageneam);
        samples.add(sample3);


        String json = new Gson().toJson(samples);

        //resault base64
        String params = json;
        byte[] bytes = params.getBytes();
        // NO_WRAP keeps the encoding on one line, and "/" becomes "_" so the value stays a single
        // path segment.
        params = Base64.encodeToString(bytes, Base64.NO_WRAP).replace("/", "_");
        String paramsOk;
        String paramOk2;
        if(paramtag != null){
            paramsOk = Base64.encodeToString(paramtag.getBytes(), Base64.NO_WRAP);
            // Base64 output can contain "/", which would split this value into extra URL path
            // segments, so it is swapped for "_", as in the first segment.
            paramOk2 = paramsOk.replace("/", "_");
        }else{
            // Before any labels arrive, an empty JSON array is sent. After setLable with no extra
            // tags, paramtag is also "[]", so both branches produce the same segment.
            paramsOk = "[]";
            paramOk2 = Base64.encodeToString(paramsOk.getBytes(), Base64.NO_WRAP);
        }

        Log.i("Result", json);
        final StringBuilder builder = new StringBuilder();
        builder.append("/" + params);
        builder.append("/" + paramOk2);
        builder.append("/" + (pageNum+""));
        builder.append("/" + pageSize);
        builder.append("/" + state);
        Log.e("URL",FirstApiConts.CHECK_THE_ARTICLE+builder.toString());
        HttpRequest.HttpResultListener<HttpOutputEntity<ToBo>> listtener = new HttpRequest.HttpResultListener<HttpOutputEntity<ToBo>>() {
            @Override
            public void onSuccess(HttpOutputEntity<ToBo> data, Response<String> response) throws JSONException {
                Log.e(TAG, "请求成功返回的信息是：" + data.toString());
                // The load-more footer is stopped before the result is checked, so it never stays
                // spinning on an unsuccessful response.
                refreshLayout.finishLoadmore();
                if (data.isSuccess() && data != null) {
                    setTobelistdata(data.getOriginalData());
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                refreshLayout.finishLoadmore();
                // The rollback happens only if no other call has changed the page since this
                // request was sent. Example: a failed request for page 3 sets pageNum back to 2,
                // but if Refresh has already reset it to 1, that value is kept. Page 1 is never
                // rolled back.
                if (pageNum > 1 && RecommendActivity.this.pageNum == pageNum) {
                    RecommendActivity.this.pageNum = pageNum - 1;
                }
                Log.i(TAG, "返回的错误信息是：" + errorInfo);

            }
        };

        HttpRequest.getInstance(this).executeGet("", FirstApiConts.CHECK_THE_ARTICLE + builder.toString(),
                new TypeReference<HttpOutputEntity<ToBo>>() {
                }, listtener);
    }

    /**
     * Turns one page of the response into adapter items; which path it takes depends on the field
     * pageNum when the response arrives, not on the page requested. A later page needs the adapter
     * that a first page created.
     */
    private void setTobelistdata(String data) {


        ToBo toBo = new Gson().fromJson(data, ToBo.class);
        List<ToBo.DataBean.ArticlesBean> articlesBeen = toBo.getData().getArticles();
        List<ToBo.DataBean.CountBean> countBeen = toBo.getData().getCount();
        tobelist.clear();
        // Counts are always appended here. For page 1 the list is then cleared and refilled below,
        // so it holds only that page's counts, while later pages keep adding to it.
        countBeanList.addAll(countBeen);
        if (articlesBeen != null && articlesBeen.size() > 0) {

            for (int i = 0; i < articlesBeen.size(); i++) {
                ToBo.DataBean.ArticlesBean bean = articlesBeen.get(i);
                String arrjosn = bean.getAttrJson();
                // Each article carries its layout attributes as a separate JSON string, parsed
                // here to choose the template.
                ToBo.PouductArrt pouductArrt = new Gson().fromJson(arrjosn, ToBo.PouductArrt.class);
                bean.setPouductArrt(pouductArrt);
                TobetaughtAdaPter.CargoAssistantItemBean itemBean = new TobetaughtAdaPter.CargoAssistantItemBean();
                itemBean.setBean(bean);
                tobelist.add(itemBean);

                //判断类型显示不同的模板
                if (pouductArrt != null && pouductArrt.getModuleType().equals("m_article_desc_image")) {
                    itemBean.setType(TobetaughtAdaPter.ItemType.ITEM_TYPE_ONE);
                } else if (pouductArrt != null && pouductArrt.getModuleType().equals("m_article_big_image")) {
                    itemBean.setType(TobetaughtAdaPter.ItemType.ITEM_TYPE_TWO);
                } else if (pouductArrt != null && pouductArrt.getModuleType().equals("m_article_pro_image")) {
                    itemBean.setType(TobetaughtAdaPter.ItemType.ITEM_TYPE_THERR);
                    // The item has already been added, so index i points to it in tobelist. Only
                    // the first referenced product id is queried.
                    SmallHelpPouduct(pouductArrt.getRef_product_id(0), i);
                }
            }
        }

        // A first page gets a new adapter, and the accumulated list restarts from this page's
        // articles.
        if (pageNum == 1) {
            tobetaughtAdaPter = new TobetaughtAdaPter(countBeen, tobelist, this,this);
            made_recylerview.setAdapter(tobetaughtAdaPter);
            tobelistMore.clear();
            tobelistMore.addAll(tobelist);
            countBeanList.clear();
            countBeanList.addAll(countBeen);
            tobetaughtAdaPter.notifyDataSetChanged();
        } else {
            tobelistMore.addAll(tobelist);
            tobetaughtAdaPter.setList(tobelistMore);
            tobetaughtAdaPter.setCountBeen(countBeanList);
            tobetaughtAdaPter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches product details for one article through the idList query and attaches them once the
     * response arrives. On failure the item is left without products.
     */
    private void SmallHelpPouduct(String id, final int position) {
        final String s = "idList=" + id;
        final TobetaughtAdaPter.CargoAssistantItemBean itemBean = tobelist.get(position);
        HttpRequest.HttpResultListener<pouduct> listtener = new HttpRequest.HttpResultListener<pouduct>() {
            @Override
            public void onSuccess(pouduct data, Response<String> response) throws JSONException {
                List<pouduct.DataBean> productBeanList = data.getData();
                // The item was taken from tobelist when the request was made. The same item
                // object is also in tobelistMore, so updating it here updates the displayed list
                // too.
                itemBean.setProducts(productBeanList);
                tobetaughtAdaPter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.i(TAG, "返回的错误信息是：" + errorInfo);
            }
        };
        HttpRequest.getInstance(this).executeGet("", ApiConsts.SmallHelpPouduct + "?" + s,
                new TypeReference<pouduct>() {
                }, listtener);

    }

    private void RecommendPouduct() {

        HttpInputEntity<User> input = new HttpInputEntity<>();
        // The timestamp is in whole seconds, and it is the only field set on the request body.
        input.setTimestamp(System.currentTimeMillis() / 1000);
        String jsonStr = com.alibaba.fastjson.JSONObject.toJSONString(input);
        HttpRequest.HttpResultListener<HttpOutputEntity<Object>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<Object>>() {
            @Override
            public void onSuccess(HttpOutputEntity<Object> data, Response<String> response) {
                Log.e(TAG, data.toString());
                // Unlike the other requests, success is judged from the nested data object, not
                // from the outer entity.
                if (data.getData() != null && data.getData().isSuccess()) {
                    setRecommendPouduct(data.getOriginalData());
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.e(TAG, errorInfo);
            }
        };

        HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.TGCP, new TypeReference<HttpOutputEntity<Object>>() {
        }, listener);
    }

    /**
     * A new adapter is built on each call. The local variable hides the adapter field, so that
     * field is never assigned here. The click listener reads dataBeanList when the click happens,
     * so positions refer to the latest list.
     */
    private void setRecommendPouduct(String data) {

        madePouduct = new Gson().fromJson(data, MadePouduct.class);
        dataBeanList = madePouduct.getData().getInfo();
        RecommendPouductAdapter adapter = new RecommendPouductAdapter(dataBeanList, this);
        likepouduct_recylerview.setAdapter(adapter);

        adapter.setOnItemClickListener(new RecommendPouductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                try {
                    Intent intent = new Intent(RecommendActivity.this, ProductsDetailActivity.class);
                    intent.putExtra("p_id", dataBeanList.get(position).getProductid() + "");
                    // The material parameter is appended to the item's URL as given; an exception
                    // in any step only cancels the navigation.
                    intent.putExtra("url", dataBeanList.get(position).getUrl() + "&material=0");
                    intent.putExtra("isshow", "true");
                    intent.putExtra("isTodaySpecial", true);
                    intent.putExtra("xn_point", dataBeanList.get(position).getPoint());
                    intent.putExtra("canShare", false);//不让分享
                    RecommendActivity.this.startActivity(intent);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Requests the client's labels by clientId. A successful result goes to setLable, which then
     * loads the current article page; an unsuccessful one loads that page with the values already
     * held. A network failure is only logged, so no articles load in that case.
     */
    private void HedlthLable() {
        String str = clientId;
        HttpRequest.HttpResultListener<HttpOutputEntity<InfoLable>> listtener = new HttpRequest.HttpResultListener<HttpOutputEntity<InfoLable>>() {
            @Override
            public void onSuccess(HttpOutputEntity<InfoLable> data, Response<String> response) throws JSONException {
                Log.e(TAG, "查标签：" + data.toString());
                if (data.isSuccess() && data != null) {
                    setLable(data.getOriginalData());
                } else {
                    Tobelist(pageNum);
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.i(TAG, "返回的错误信息是：" + errorInfo);
            }
        };
        HttpRequest.getInstance(this).executeGet("", ApiConsts.HEDLTH_Lable + "/" + str + "/customer",
                new TypeReference<HttpOutputEntity<InfoLable>>() {
                }, listtener);
    }

    /**
     * The first three labels are fixed slots for sex, age and stage: they are shown and they
     * overwrite the static fields used in the first path segment. Every label after those goes to
     * the tag layout and into paramtag. With five labels, three fill the slots and two become
     * tags. Ids are parsed with Integer.parseInt, so a non-numeric id throws, and the article
     * request at the end is never reached.
     */
    private void setLable(String data) {

        infoLable = new Gson().fromJson(data, InfoLable.class);
        listlable = infoLable.getData().getTags();
        List<String> tags = new ArrayList<>();
        ArrayList<Sample> tagsamples = new ArrayList<Sample>();
        tags.clear();

        if (listlable != null && listlable.size() > 0) {
            gender_recommend.setVisibility(View.VISIBLE);
            age_recommend.setVisibility(View.VISIBLE);
            stage_recommend.setVisibility(View.VISIBLE);
            stage_recommend.setVisibility(View.VISIBLE);
            recommend_text.setVisibility(View.GONE);

            for (int i = 0; i < listlable.size(); i++) {
                if (i >= 3) {
                    tags.add(listlable.get(i).getTitle());
                    tagid = Integer.parseInt(listlable.get(i).getId());
                    tagtitle = listlable.get(i).getTitle();
                    Sample tag = new Sample();
                    tag.setId(tagid);
                    tag.setTitle(tagtitle);
                    tagsamples.add(tag);

                } else {
                    if (i == 0) {
                        gender_recommend.setText(listlable.get(0).getTitle());
                        sexname = listlable.get(0).getTitle();
                        sexid = Integer.parseInt(listlable.get(0).getId());
                    }
                    if (i == 1) {
                        age_recommend.setText(listlable.get(1).getTitle());
                        agename = listlable.get(1).getTitle();
                        ageid = Integer.parseInt(listlable.get(1).getId());
                    }
                    if (i == 2) {
                        stage_recommend.setText(listlable.get(2).getTitle());
                        stageneam = listlable.get(2).getTitle();
                        stageid = Integer.parseInt(listlable.get(2).getId());
                    }
                }
            }
        } else {
            gender_recommend.setVisibility(View.GONE);
            age_recommend.setVisibility(View.GONE);
            stage_recommend.setVisibility(View.GONE);
            recommend_text.setVisibility(View.VISIBLE);
        }


        // Runs even when no labels came back, so paramtag becomes "[]" rather than staying null.
        String jsontags = new Gson().toJson(tagsamples);
        paramtag = jsontags;

        mTagLayout.cleanTags();
        mTagLayout.addTags(tags);
        // Loads with the current pageNum, which is 1 on first create and after a resume has reset
        // it.
        Tobelist(pageNum);

    }

    @Override
    public void Refresh() {
        pageNum = 1;
        Tobelist(pageNum);
    }
}
