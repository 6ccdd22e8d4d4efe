/*
 * Builds a home screen from a list of HomePageBean. On creation it first shows the copy cached by
 * SharedUtils, then requests fresh data, caches it and renders it again. setData sends each
 * subcategory, by its alias, to one section filler. Each filler binds the views found in InitViews
 * and installs listeners that open product, web or other screens. getAcitivityState fetches a
 * product state for the XYHD section's third article to pick the activity list's label and
 * routing, and repeats in onResume. A broadcast or a saved flag toggles the return-price texts
 * through showOrCloseFX, and clicks post usage logs built by statistics.
 */
package com.dh.star.firstpage.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.dh.star.R;
import com.dh.star.app.AppContext;
import com.dh.star.bean.ActivityBean;
import com.dh.star.bean.ActivtityStateBean;
import com.dh.star.bean.Article;
import com.dh.star.bean.HomePageBean;
import com.dh.star.bean.SubCategory;
import com.dh.star.bean.User;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.netrquest.ResultCallBack;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.view.Banner;
import com.dh.star.common.view.GlideImageLoader;
import com.dh.star.common.view.MyGirdView;
import com.dh.star.common.view.MyListView;
import com.dh.star.firstpage.activity.AdWebActivity;
import com.dh.star.firstpage.activity.GiftActivity;
import com.dh.star.firstpage.activity.SignADayaActivity;
import com.dh.star.firstpage.activity.SignUpActivity;
import com.dh.star.firstpage.activity.getanassistant.CargoAssistantActivity;
import com.dh.star.firstpage.adapter.ActivityAreaAdapter;
import com.dh.star.firstpage.adapter.IncomeAdapter;
import com.dh.star.firstpage.adapter.LabelAdapter;
import com.dh.star.firstpage.adapter.NewFirstGirdsViewAdapter;
import com.dh.star.firstpage.adapter.OffersAdapter;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.dh.star.myself.a.activity.InvitePartnersActivity;
import com.dh.star.product.activity.ProductsDetailActivity;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class NewFirstPageFragment extends Fragment implements View.OnClickListener, ResultCallBack {
    private static final String TAG = NewFirstPageFragment.class.getSimpleName();
    /**
     * Root inflated in onCreateView; InitViews and setSYTHData search it, so it must be set before
     * either runs.
     */
    View view;
    private Banner banner;
    private MyGirdView myGirdView;
    private ImageView DragFloatingActionButton;
    private MyListView activityarea;
    /**
     * These fields are filled by setSYYPData from article indices 1, 2, 3, 4 and the last index;
     * onClick reads the first three. Until that section loads they stay null, and a tap on those
     * images ends in onClick's catch.
     */
    private Article productArticle1;
    private Article productArticle2;
    private Article productArticle3;
    private Article productArticle4;
    private Article productArticle5;
    NewFirstGirdsViewAdapter newFirstGirdsViewAdapter;
    private ActivityAreaAdapter activityAreaAdapter;
    private TextView huodongqu_title;
    private TextView huodongqu_content;
    private TextView qssy_title;
    private TextView qssy_content;
    private ImageView sy_dt_img;
    private TextView incomegoods_price;
    private TextView incomegoods_returnprice;
    private ImageView sy_img_1;
    private TextView incomegoods_price_1;
    private TextView incomegoods_returnprice_1;
    private ImageView sy_img_2;
    private TextView incomegoods_price_2;
    private TextView incomegoods_returnprice_2;
    private ImageView incomeColumn_img1;
    private TextView incomeColumn_title1;
    private ImageView incomeColumn_img2;
    private TextView incomeColumn_title2;
    private LinearLayout linear_lable1;
    private LinearLayout linear_lable2;
    MyGirdView income_gird;
    MyGirdView offers_gird;
    private LinearLayout th_frame_lay;
    private TextView th_ms;
    private TextView th_tilte;
    private ImageView tehui_img;

    /**
     * Two label grids with the same child id, each found inside its own linear_lable container.
     */
    MyGirdView lablegiedview1;
    MyGirdView lablegiedview2;

    /**
     * labelAdapter is assigned twice in setSYYPData, so after a render it holds the second
     * column's adapter.
     */
    IncomeAdapter incomeAdapter;
    LabelAdapter labelAdapter;
    OffersAdapter offersAdapter;

    /**
     * Read from shared storage under "userid" and sent in both the home page and the state
     * request.
     */
    private String userId;

    private MyBroadcastReceiver mBroadcastReceiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read before loadHomePageData runs, because that request embeds it.
        userId = SharedUtils.getSharedUtils().getData(getActivity(), "userid");
        // Inflated with a null parent and attachToRoot false, so layout params declared on the XML
        // root are not applied from any container.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_new_fragment_fisrtpage, null, false);

        // The log fields are set before any click can post a log. With these values logDetail
        // becomes {"action":"onclick"}.
        LOG_URL = ApiConsts.ADD_GENERAL_LOG;

        projectName = "xnyx";
        logType = "info";
        logDetail = "{" + "\"action\"" + ":\"" + "onclick" + "\"" + "}";
        // Static, so every instance shares it and each onCreateView overwrites it with the id
        // stored under the same key as userId.
        accountid = SharedUtils.getSharedUtils().getData(AppContext.getInstance().getBaseContext(), "userid");


        // Views must be looked up before setData, since every section filler writes into them.
        this.InitViews();

        // Returns whatever saveObject last stored, cast without a check; null when nothing is
        // cached, and then the page waits for the network.
        List<HomePageBean> data = (List<HomePageBean>) SharedUtils.readObject(getActivity());

        if (data != null) {
            this.setData(data);
        }
        loadHomePageData();

        // Removes the receiver from an earlier onCreateView on the same instance, so it is not
        // registered twice.
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
        mBroadcastReceiver = new MyBroadcastReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dh.star.test");
        getActivity().registerReceiver(mBroadcastReceiver, filter);

        // On a first creation the cached render above has already handed the income adapter the
        // field's default false; this read and the call below bring it to the saved value.
        defaultShow = SharedUtils.getSharedUtils().getBoolean(getActivity(), "isshowcallback");
        showOrCloseFX(defaultShow);

        return view;
    }

    /**
     * True hides the return-price texts. It is read from the "isshowcallback" preference and given
     * to each new IncomeAdapter.
     */
    private boolean defaultShow;

    @Override
    public void onResume() {
        // Repeats the state request for the third XYHD article whenever the screen comes back, so
        // the label reflects a state changed elsewhere; with fewer than three articles, get(2)
        // throws and the error is only printed.
        if (articles != null) {
            try {
                getAcitivityState(new String[]{"" + articles.get(2).getProduct().getProduct_id()}, articles);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner auto-play is started in onStart and stopped in onStop, so it runs only while the
        // fragment is visible.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    /**
     * Sends a User carrying userId plus a timestamp in seconds, serialised by fastjson, to
     * REVISION_PAGE. On a successful result the page renders a second time over the cached copy; a
     * failure is only logged and the cached view remains.
     */
    private void loadHomePageData() {

        HttpInputEntity<User> inputEntity = new HttpInputEntity<>();
        User user = new User();
        user.setUserID(userId);
        inputEntity.setData(user);
        // Milliseconds divided by 1000 with integer division, e.g. 1234567 ms becomes 1234.
        inputEntity.setTimestamp(System.currentTimeMillis() / 1000);
        String info = JSONObject.toJSONString(inputEntity);
        HttpRequest.HttpResultListener<HttpOutputEntity<List<HomePageBean>>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<List<HomePageBean>>>() {
            @Override
            public void onSuccess(HttpOutputEntity<List<HomePageBean>> data, Response<String> response) {
                //加载数据
                if (data.getData() != null && data.getData().isSuccess()) {
                    // Cached before rendering, so the next onCreateView can show this data
                    // immediately.
                    SharedUtils.saveObject(getActivity(), data.getData().getInfo());
                    setData(data.getData().getInfo());
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.e(TAG, errorInfo);
            }
        };
        HttpRequest.getInstance(getActivity()).execute(info, ApiConsts.REVISION_PAGE, new TypeReference<HttpOutputEntity<List<HomePageBean>>>() {
        }, listener);
    }

    /**
     * Last parsed state response. The item listener reads it at click time, so a later response
     * also changes how existing rows route.
     */
    private ActivtityStateBean bean;

    /**
     * Posts userId and a one-element product id array to PURCHASE_STATUS. On success the first
     * product's state sets the adapter label and replaces the list's item listener; failure is
     * only logged.
     */
    private void getAcitivityState(String[] pid, final List<Article> articles) {
        HttpInputEntity<ActivityBean> input = new HttpInputEntity<ActivityBean>();
        ActivityBean activityBean = new ActivityBean();
        activityBean.setUserID(userId);
        activityBean.setProductid(pid);
        input.setData(activityBean);
        input.setTimestamp(System.currentTimeMillis() / 1000);
        String info = JSONObject.toJSONString(input);
        HttpRequest.HttpResultListener<HttpOutputEntity<List<ActivtityStateBean>>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<List<ActivtityStateBean>>>() {
            @Override
            public void onSuccess(HttpOutputEntity<List<ActivtityStateBean>> data, Response<String> response) {
                if (data.getData() != null && data.getData().isSuccess()) {
                    Gson gson = new Gson();
                    // The state is taken from the raw response text re-parsed by Gson as a single
                    // ActivtityStateBean, not from the typed list the listener declares.
                    bean = gson.fromJson(data.getOriginalData(), ActivtityStateBean.class);
                    // State 0 selects the first label string and any other state the second; the
                    // adapter is redrawn in both cases.
                    if (bean.getData().getProductid().get(0).getState() == 0) {
                        activityAreaAdapter.setString("吩咐管家");
                        activityAreaAdapter.notifyDataSetChanged();
                    } else {
                        activityAreaAdapter.setString("立即体验");
                        activityAreaAdapter.notifyDataSetChanged();
                    }

                    activityarea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // Every row click posts the xnyx_daily_sign_share log before routing.
                            BaseActivity.postString(getActivity(), LOG_URL, statistics("xnyx_daily_sign_share", logDetail, accountid), NewFirstPageFragment.this, 1);

                            // Row n maps to articles[n + 1], article 0 being the header. Row 1 is
                            // articles[2], the article whose state was requested; state 0 opens
                            // SignUpActivity, otherwise the product detail screen.
                            if (position == 1) {
                                if (bean.getData().getProductid().get(0).getState() == 0) {
                                    Intent intent = new Intent(getActivity(), SignUpActivity.class);
                                    // Here p_id carries the id as getProduct_id returns it, while
                                    // the branch below appends "" and sends it as a String.
                                    intent.putExtra("p_id", articles.get(position + 1).getProduct().getProduct_id());
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), ProductsDetailActivity.class);
                                    intent.putExtra("url", articles.get(position + 1).getProduct().getProducturl());
                                    intent.putExtra("p_id", articles.get(position + 1).getProduct().getProduct_id() + "");
                                    intent.putExtra("canShare", false);
                                    intent.putExtra("isgwc", "true");
                                    startActivity(intent);
                                }

                            } else {
                                // Rows other than 1 open the web screen with that article's
                                // getOthers value, e.g. row 0 opens articles[1].
                                Intent intent = new Intent(getActivity(), AdWebActivity.class);
                                intent.putExtra("url", articles.get(position + 1).getOthers());
                                startActivity(intent);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.e(TAG, errorInfo);
            }
        };
        HttpRequest.getInstance(getActivity()).execute(info, ApiConsts.PURCHASE_STATUS,
                new TypeReference<HttpOutputEntity<List<ActivtityStateBean>>>() {
                }, listener);
    }

    /**
     * XYHD article list kept for onResume; null until that section has been rendered at least
     * once.
     */
    private List<Article> articles;

    private void setData(List<HomePageBean> data) {
        // Only the first HomePageBean is used; the switch runs its subcategories in list order.
        HomePageBean bean = data.get(0);
        List<SubCategory> subCategory = bean.getSubCategory();
        for (SubCategory sub : subCategory) {
            switch (sub.getCategoryAlias()) {
                case "SYLB":
                    this.setSYLBData(sub.getArticle());
                    break;
                case "SYDH":
                    this.setSYDHData(sub.getArticle());
                    break;
                case "XYHD":
                    // Stored before setXYHDData so onResume has the list even if rendering that
                    // section throws.
                    articles = sub.getArticle();
                    this.setXYHDData(sub.getArticle());
                    break;
                case "SYYP":
                    this.setSYYPData(sub.getArticle());
                    break;
                case "SYTH":
                    this.setSYTHData(sub.getArticle());
                    break;
                default:
                    // Unknown aliases are logged and skipped, leaving the other sections
                    // unaffected.
                    Log.e(TAG, sub.getCategoryAlias() + "未知数据！！！");
                    break;
            }
        }
    }

    private void setSYLBData(final List<Article> articles) {

        // URLs are collected in article order, so the banner's click position indexes the same
        // list.
        List<String> img_url = new ArrayList<>();
        for (Article art : articles) {
            img_url.add(art.getArticleBanner());
        }
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(img_url);
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(getActivity(), AdWebActivity.class);
                intent.putExtra("url", articles.get(position).getOthers());
                startActivity(intent);
            }
        });
        // start() comes after the images, loader and listener are set, so the banner shows this
        // configuration.
        banner.start();
    }

    /**
     * A null or empty list returns early, leaving the grid's previous adapter. Positions 0 to 3
     * have fixed actions and higher positions do nothing.
     */
    private void setSYDHData(final List<Article> articles) {
        if (articles==null||articles.size()==0) return;
        newFirstGirdsViewAdapter = new NewFirstGirdsViewAdapter(articles,getActivity());
        myGirdView.setAdapter(newFirstGirdsViewAdapter);
        myGirdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:
                        Intent intent = new Intent(getActivity(), AdWebActivity.class);
                        intent.putExtra("url", articles.get(position).getOthers());
                        startActivity(intent);
                        break;
                    case 1:
                        // Positions 1 and 2 post a log with their own module name before opening
                        // their screen.
                        BaseActivity.postString(NewFirstPageFragment.this.getActivity(), LOG_URL, statistics("xnyx_daily_sign", logDetail, accountid), NewFirstPageFragment.this, 1);
                        Intent intent1 = new Intent(getActivity(), SignADayaActivity.class);
                        startActivity(intent1);
                        break;
                    case 2:
                        BaseActivity.postString(NewFirstPageFragment.this.getActivity(), LOG_URL, statistics("xnyx_guest_helper", logDetail, accountid), NewFirstPageFragment.this, 1);
                        Intent intent4 = new Intent(getActivity(), CargoAssistantActivity.class);
                        // Position 2 passes article 2's getOthers value to the assistant screen as
                        // "url".
                        intent4.putExtra("url", articles.get(position).getOthers());
                        startActivity(intent4);
                        break;
                    case 3:
                        Toast.makeText(getActivity(), "即将开放，敬请期待", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }

    /**
     * Article 0 fills the header texts, the state request uses articles[2], and the list adapter
     * gets the whole list. With fewer than three articles, get(2) throws, the error is printed,
     * and the adapter is not replaced.
     */
    private void setXYHDData(List<Article> articles) {
        if (articles==null||articles.size()==0) return;
        try {
            huodongqu_title.setText(articles.get(0).getArticleTitle());
            huodongqu_content.setText(articles.get(0).getArticleDescribe());
            getAcitivityState(new String[]{"" + articles.get(2).getProduct().getProduct_id()}, articles);
            activityAreaAdapter = new ActivityAreaAdapter(articles, getActivity());
            activityarea.setAdapter(activityAreaAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Article 0 fills the header; the remaining blocks run only with at least four articles. Any
     * exception is caught by the empty catch at the end, and the steps after it are skipped.
     */
    private void setSYYPData(final List<Article> articles) {

        try {
            if (articles==null||articles.size()==0) return;
            Article article = articles.get(0);

            qssy_title.setText(article.getArticleTitle());
            qssy_content.setText(article.getArticleDescribe());


            if (articles.size() >= 4) {
                if (articles.get(1) != null) {
                    productArticle1 = articles.get(1);
                    Glide.with(getActivity()).load(productArticle1.getArticleIcon()).into(sy_dt_img);
                    // Keeps the text before the first '.', e.g. price_m "128.00" gives "￥128"; a
                    // value without '.' gives indexOf -1 and substring throws.
                    incomegoods_price.setText("￥" + productArticle1.getProduct().getPrice_m().substring(0, productArticle1.getProduct().getPrice_m().indexOf(".")));
                    // Draw and small draw are cut the same way, e.g. "10.50" and "2.00" give "
                    // 返10+2".
                    incomegoods_returnprice.setText("  返" + productArticle1.getProduct().getDraw().substring(0, productArticle1.getProduct().getDraw().indexOf(".")) + "+" + productArticle1.getProduct().getSmall_draw().substring(0, productArticle1.getProduct().getSmall_draw().indexOf(".")));
                }
                if (articles.get(2) != null) {
                    productArticle2 = articles.get(2);
                    Glide.with(getActivity()).load(productArticle2.getArticleIcon()).into(sy_img_1);
                    incomegoods_price_1.setText("￥" + productArticle2.getProduct().getPrice_m().substring(0, productArticle2.getProduct().getPrice_m().indexOf(".")));
                    incomegoods_returnprice_1.setText("  返" + productArticle2.getProduct().getDraw().substring(0, productArticle2.getProduct().getDraw().indexOf(".")) + "+" + productArticle2.getProduct().getSmall_draw().substring(0, productArticle2.getProduct().getSmall_draw().indexOf(".")));
                }
                if (articles.get(3) != null) {
                    productArticle3 = articles.get(3);
                    Glide.with(getActivity()).load(productArticle3.getArticleIcon()).into(sy_img_2);
                    incomegoods_price_2.setText("￥" + productArticle3.getProduct().getPrice_m().substring(0, productArticle3.getProduct().getPrice_m().indexOf(".")));
                    incomegoods_returnprice_2.setText("  返" + productArticle3.getProduct().getDraw().substring(0, productArticle3.getProduct().getDraw().indexOf(".")) + "+" + productArticle3.getProduct().getSmall_draw().substring(0, productArticle3.getProduct().getSmall_draw().indexOf(".")));
                }
                // Index 4 feeds the first label column and the last index the second; both
                // LabelAdapters receive the whole list, told apart by the mode 1 or 2.
                if (articles.get(4) != null) {
                    productArticle4 = articles.get(4);
                    incomeColumn_title1.setText(productArticle4.getArticleTitle());
                    labelAdapter = new LabelAdapter(articles, getContext(), 1);
                    Glide.with(getActivity()).load(productArticle4.getArticleIcon()).into(incomeColumn_img1);
                    lablegiedview1.setAdapter(labelAdapter);
                }
                if (articles.get(articles.size() - 1) != null) {
                    productArticle5 = articles.get(articles.size() - 1);
                    incomeColumn_title2.setText(productArticle5.getArticleTitle());
                    Glide.with(getActivity()).load(productArticle5.getArticleIcon()).into(incomeColumn_img2);
                    labelAdapter = new LabelAdapter(articles, getContext(), 2);
                    lablegiedview2.setAdapter(labelAdapter);
                }

                // Income items are indices above 4, excluding the last, that have a product, e.g.
                // nine articles give indices 5, 6 and 7.
                final List<Article> incomeArticles = new ArrayList<>();
                for (int i = 0; i < articles.size(); i++) {
                    if (i > 4 && articles.get(i).getProduct() != null && i != articles.size() - 1)
                        incomeArticles.add(articles.get(i));
                }
                incomeAdapter = new IncomeAdapter(incomeArticles, getActivity());
                // Takes the current defaultShow so new income items match the return-price texts.
                incomeAdapter.setShowFX(defaultShow);
                income_gird.setAdapter(incomeAdapter);
                income_gird.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(getActivity(), ProductsDetailActivity.class);
                        // Position indexes incomeArticles, the filtered list, not the full article
                        // list.
                        intent.putExtra("p_id", "" + incomeArticles.get(position).getProduct().getProduct_id());
                        intent.putExtra("url", "" + incomeArticles.get(position).getProduct().getProducturl());
                        startActivity(intent);
                    }
                });
            }

        } catch (Exception e) {
        }


    }

    /**
     * Item 0 is the header. Grid row n opens articles[n + 1]. With fewer than five items article1
     * is left null.
     */
    private void setSYTHData(final List<Article> articles) {
        if (articles==null||articles.size()==0) return;
        // These header views are looked up here, on each render, rather than in InitViews.
        th_ms = (TextView) view.findViewById(R.id.th_ms);
        th_tilte = (TextView) view.findViewById(R.id.th_tilte);
        tehui_img = (ImageView) view.findViewById(R.id.tehui_img);

        Article article = articles.get(0);

        th_tilte.setText(article.getArticleTitle());
        th_ms.setText(article.getArticleDescribe());
        Glide.with(getActivity()).load(article.getArticleBanner()).into(tehui_img);


        final Article article1 = articles.size() > 4 ? articles.get(4) : null;
        // The adapter gets the full list including the header article, which is why the click
        // handler below adds one to the position.
        offersAdapter = new OffersAdapter(articles, getActivity());
        offers_gird.setAdapter(offersAdapter);
        offers_gird.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent1 = new Intent(getActivity(), ProductsDetailActivity.class);
                intent1.putExtra("p_id", "" + articles.get(position + 1).getProduct().getProduct_id());
                intent1.putExtra("url", articles.get(position + 1).getProduct().getProducturl());
                // Also passes the product's point as xn_point, isTodaySpecial true and canShare
                // false.
                intent1.putExtra("xn_point", articles.get(position + 1).getProduct().getPoint());
                intent1.putExtra("isshow", "true");
                intent1.putExtra("isTodaySpecial", true);
                intent1.putExtra("canShare", false);
                startActivity(intent1);
            }
        });


    }

    /**
     * Must run after inflation and before any section filler or showOrCloseFX. Children of the two
     * label containers share ids, so they are searched within each container, because a search
     * from the root returns the first match.
     */
    private void InitViews() {
        banner = (Banner) view.findViewById(R.id.roll_view_pager);
        linear_lable1 = (LinearLayout) view.findViewById(R.id.linear_lable1);
        linear_lable2 = (LinearLayout) view.findViewById(R.id.linear_lable2);

        incomeColumn_img1 = (ImageView) linear_lable1.findViewById(R.id.incomeColumn_img);
        incomeColumn_title1 = (TextView) linear_lable1.findViewById(R.id.incomeColumn_title);

        incomeColumn_img2 = (ImageView) linear_lable2.findViewById(R.id.incomeColumn_img);
        incomeColumn_title2 = (TextView) linear_lable2.findViewById(R.id.incomeColumn_title);

        lablegiedview1 = (MyGirdView) linear_lable1.findViewById(R.id.incomeColumn_label_gird);
        lablegiedview2 = (MyGirdView) linear_lable2.findViewById(R.id.incomeColumn_label_gird);

        LinearLayout linear_lable1 = (LinearLayout) view.findViewById(R.id.linear_lable1);
        LinearLayout linear_lable2 = (LinearLayout) view.findViewById(R.id.linear_lable2);

        th_frame_lay = (LinearLayout) view.findViewById(R.id.th_frame_lay);
        // The frame, the three product images and the drag view all route their taps to onClick
        // below.
        th_frame_lay.setOnClickListener(this);


        myGirdView = (MyGirdView) view.findViewById(R.id.fisrt_girview);
        income_gird = (MyGirdView) view.findViewById(R.id.income_gird);
        offers_gird = (MyGirdView) view.findViewById(R.id.offers_gird);
        activityarea = (MyListView) view.findViewById(R.id.Activityarea_listview);
        huodongqu_title = (TextView) view.findViewById(R.id.huodongqu_title);
        huodongqu_content = (TextView) view.findViewById(R.id.huodongqu_content);


        qssy_title = (TextView) view.findViewById(R.id.qssy_title);
        qssy_content = (TextView) view.findViewById(R.id.qssy_content);

        sy_dt_img = (ImageView) view.findViewById(R.id.sy_dt_img);
        sy_dt_img.setOnClickListener(this);
        incomegoods_price = (TextView) view.findViewById(R.id.incomegoods_price);
        incomegoods_returnprice = (TextView) view.findViewById(R.id.incomegoods_returnprice);

        sy_img_1 = (ImageView) view.findViewById(R.id.sy_img_1);
        sy_img_1.setOnClickListener(this);
        incomegoods_price_1 = (TextView) view.findViewById(R.id.incomegoods_price_1);
        incomegoods_returnprice_1 = (TextView) view.findViewById(R.id.incomegoods_returnprice_1);

        sy_img_2 = (ImageView) view.findViewById(R.id.sy_img_2);
        sy_img_2.setOnClickListener(this);
        incomegoods_price_2 = (TextView) view.findViewById(R.id.incomegoods_price_2);
        incomegoods_returnprice_2 = (TextView) view.findViewById(R.id.incomegoods_returnprice_2);


        DragFloatingActionButton = (ImageView) view.findViewById(R.id.iv_drag_view);
        DragFloatingActionButton.setOnClickListener(this);

    }


    /**
     * Dispatches on view id. Product images read productArticle1 to 3 set by setSYYPData, and any
     * exception is swallowed, so a tap before data arrives does nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent;

        try {
            switch (v.getId()) {
                case R.id.sy_dt_img:
                    intent = new Intent(getActivity(), ProductsDetailActivity.class);
                    intent.putExtra("url", productArticle1.getProduct().getProducturl());
                    intent.putExtra("p_id", "" + productArticle1.getProduct().getProduct_id());
                    startActivity(intent);
                    break;

                case R.id.sy_img_1:
                    intent = new Intent(getActivity(), ProductsDetailActivity.class);
                    intent.putExtra("url", productArticle2.getProduct().getProducturl());
                    intent.putExtra("p_id", "" + productArticle2.getProduct().getProduct_id());
                    startActivity(intent);
                    break;

                case R.id.sy_img_2:
                    intent = new Intent(getActivity(), ProductsDetailActivity.class);
                    intent.putExtra("url", productArticle3.getProduct().getProducturl());
                    intent.putExtra("p_id", "" + productArticle3.getProduct().getProduct_id());
                    startActivity(intent);
                    break;
                case R.id.th_frame_lay:
                    intent = new Intent(getActivity(), GiftActivity.class);
                    startActivity(intent);
                    break;

                case R.id.iv_drag_view:
                    Intent intent2 = new Intent(getActivity(), InvitePartnersActivity.class);
                    getActivity().startActivity(intent2);
                    break;
            }
        } catch (Exception exception) {

        }

    }

    /**
     * LOG_URL is per instance, while the four static fields below are shared by all instances and
     * rewritten in onCreateView.
     */
    private String LOG_URL;
    static String projectName;
    static String logType;
    static String logDetail;
    static String accountid;

    /**
     * Joins the values into a query string, e.g. module "xnyx_daily_sign" gives
     * projectName=xnyx&module=xnyx_daily_sign&logType=info&logDetail={"action":"onclick"}&accountid=
     * followed by the stored id. The parameters shadow the static fields of the same names.
     */
    public String statistics(String module, String logDetail, String accountid) {
        String result = "projectName=" + projectName + "&module=" + module + "&logType=" + logType + "&logDetail=" + logDetail + "&accountid=" + accountid;
        return result;
    }

    /**
     * Receives the log post results from the postString calls above; they do not affect the
     * screen.
     */
    @Override
    public void callBack(Object object, int status) {
        object.toString();
    }

    /**
     * True hides the three return-price texts and false shows them. The income adapter exists only
     * after SYYP data has rendered, hence the null checks; the views must already be set by
     * InitViews.
     */
    public void showOrCloseFX(boolean isshow) {

        if (isshow) {
            incomegoods_returnprice.setVisibility(View.GONE);
            incomegoods_returnprice_1.setVisibility(View.GONE);
            incomegoods_returnprice_2.setVisibility(View.GONE);
            if (incomeAdapter != null){
                incomeAdapter.setShowFX(true);
                incomeAdapter.notifyDataSetChanged();
            }
        } else {
            incomegoods_returnprice.setVisibility(View.VISIBLE);
            incomegoods_returnprice_1.setVisibility(View.VISIBLE);
            incomegoods_returnprice_2.setVisibility(View.VISIBLE);
            if (incomeAdapter != null){
                incomeAdapter.setShowFX(false);
                incomeAdapter.notifyDataSetChanged();
            }
        }


    }


    /**
     * Switches the return-price display when a "com.dh.star.test" broadcast arrives. The "data"
     * extra text "true" hides the prices and any other value shows them, as does a missing
     * extra.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.dh.star.test")) {
                showOrCloseFX("true".equals(intent.getStringExtra("data")));
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered on the activity in onCreateView.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }
}
