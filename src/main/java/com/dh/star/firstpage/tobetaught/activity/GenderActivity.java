/*
 * Shows a list of sex options fetched from the server and routes the user's pick. onCreate reads
 * the caller's extras and a stored supportID, then initviews wires the skip text and setGenderData
 * fetches the options asynchronously. When TobeHomeInfo is "gender", the skip text is hidden and a
 * click returns the chosen item to the caller with result code 1. Otherwise a click posts the pick
 * as a tag through setTagged and moves on to AgeActivity. The openId, weacthImg, name, clientId
 * and times extras are passed on to whichever screen comes next.
 */
package com.dh.star.firstpage.tobetaught.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.netrquest.ResultCallBack;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.utils.StatusBarUtil;
import com.dh.star.firstpage.tobetaught.adapter.SexAdapter;
import com.dh.star.firstpage.tobetaught.bean.Sex;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;

import java.util.List;

import org.json.JSONException;

public class GenderActivity extends BaseActivity implements ResultCallBack {

    public static final String TAG = GenderActivity.class.getSimpleName();
    /**
     * Paging values are only used as text in the request path, so page 1 with size 10 gives
     * ".../1/10".
     */
    private String pageNum = "1";
    private String pageSize = "10";
    private String openId= "";
    private String weacthImg= "";
    private String name= "";
    private String clientId= "";
    private String times;
    private boolean isStarted;
    private String supportID;
    /**
     * When this holds "gender", the screen picks a sex and hands it back to the caller instead of
     * moving on to AgeActivity.
     */
    private String TobeHomeInfo;

    @BindView(R.id.jumpover)
    TextView textView;

    @BindView(R.id.sex_list)
    ListView listView;

    private SexAdapter sexAdapter;
    private List<Sex.DataBean.ArticlesBean> dataBean;
    private Intent intent;

    private Sex.DataBean.ArticlesBean articlesBean;
    /**
     * Only setTagged fills this, so it stays null until an item is clicked outside gender mode.
     */
    private String makeTags;
    private int sexid;
    private String  sexname;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gender_layout);
        goBack(findViewById(R.id.back));
        StatusBarUtil.setColorNoTranslucent(this,getResources().getColor(R.color.transparent));
        ButterKnife.bind(this);

        TobeHomeInfo = getIntent().getStringExtra("TobeHomeInfo");

        openId = getIntent().getStringExtra("openId");
        weacthImg = getIntent().getStringExtra("weacthImg");
        name = getIntent().getStringExtra("name");
        clientId = getIntent().getStringExtra("clientId");
        times = getIntent().getStringExtra("times");
        isStarted = getIntent().getBooleanExtra("isStarted",false);

        supportID = SharedUtils.getSharedUtils().getData(this,"supportID");
        initviews();
        setGenderData();
    }


    private void initviews() {
        // The constant-first equals gives false rather than throwing when the extra was absent and
        // TobeHomeInfo is null.
        if ("gender".equals(TobeHomeInfo)){
            textView.setVisibility(View.GONE);
        }

        // Skipping goes straight to RecommendActivity with the same identity extras and without
        // AgeActivity; finish removes this screen from the back stack.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(GenderActivity.this,RecommendActivity.class);
                intent.putExtra("openId",openId);
                intent.putExtra("weacthImg",weacthImg);
                intent.putExtra("name",name);
                intent.putExtra("clientId",clientId);
                intent.putExtra("times",times);
                intent.putExtra("isStarted",isStarted);
                startActivity(intent);
                finish();
            }
        });
    }

    private void setGenderData() {
        String pageN1 = pageNum;
        String pageS1 = pageSize;
        // The list and its click handler are set up only inside this callback, so the ListView
        // stays empty until a successful response arrives.
        HttpRequest.HttpResultListener<HttpOutputEntity<Sex>> listtener = new HttpRequest.HttpResultListener<HttpOutputEntity<Sex>>() {
            @Override
            public void onSuccess(HttpOutputEntity<Sex> data, Response<String> response) throws JSONException {
                Log.e(TAG, "请求成功返回的信息是：" + data.toString());
                if (data.isSuccess() && data != null) {
                    // The payload is parsed again from the response's original JSON text with Gson
                    // rather than taken from the typed entity.
                    Sex sex = new Gson().fromJson(data.getOriginalData(), Sex.class);
                    dataBean = sex.getData().getArticles();
                    // After this loop sexid and sexname hold the last article's values; the click
                    // handler replaces them with the clicked row before setTagged reads them.
                    for (Sex.DataBean.ArticlesBean bean : dataBean ){
                        sexid = bean.getId();
                        sexname = bean.getTitle();
                    }



                    sexAdapter  = new SexAdapter(GenderActivity.this,dataBean);
                    listView.setAdapter(sexAdapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if ("gender".equals(TobeHomeInfo)){
                                articlesBean = dataBean.get(position);
                                intent = new Intent();
                                Bundle b = new Bundle();
                                // The article goes into the result's top-level extras under TAG,
                                // while the AgeActivity path nests it in a Bundle stored under
                                // TAG, so each receiver must read it its own way.
                                b.putSerializable(TAG,articlesBean);
                                intent.putExtras(b);
                                intent.putExtra("from","gender");
                                setResult(1,intent);//返回到上一个界面,主要是将数据返回到上一个界面
                                finish();
                            }else {
                                // tag the sex the user actually picked
                                sexid = dataBean.get(position).getId();
                                sexname = dataBean.get(position).getTitle();
                                // This must run before makeTags is put into the intent below,
                                // because it is the only place that fills makeTags.
                                setTagged();
                                articlesBean = dataBean.get(position);
                                intent = new Intent(GenderActivity.this,AgeActivity.class);;
                                intent.putExtra("openId",openId);
                                intent.putExtra("weacthImg",weacthImg);
                                intent.putExtra("name",name);
                                intent.putExtra("clientId",clientId);
                                intent.putExtra("makeTags",makeTags);
                                intent.putExtra("times",times);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(TAG,articlesBean);
                                intent.putExtra(TAG,bundle);
                                startActivity(intent);
                                finish();
                            }



                        }
                    });
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.i(TAG, "返回的错误信息是：" + errorInfo);
            }
        };
        // With the default paging the path ends in "/xnyx_base_tag_sex/1/10"; the TypeReference
        // tells the request layer which generic type to parse the reply into.
        HttpRequest.getInstance(this).executeGet("", ApiConsts.HEDLTH_ARTICLE + "/xnyx_base_tag_sex/" + pageN1 + "/" + pageS1, new TypeReference<HttpOutputEntity<Sex>>() {
                }
                , listtener);
    }

    /**
     * Builds a one-element tag array from sexid and sexname and posts it as form text; with id 2,
     * title "x" and clientId "abc", makeTags becomes
     * makeTags={"tags":[{"id":2,"title":"x"}],"type":"customer","unionId":abc}. The reply comes
     * back through callBack with type 1.
     */
    private void setTagged() {
        JSONArray tags = new JSONArray();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id",sexid);
        jsonObject.put("title",sexname);

        tags.add(jsonObject);

        makeTags ="makeTags={\"tags\":"+tags+",\"type\":\"customer\",\"unionId\":"+clientId+"}";
        postString(GenderActivity.this,ApiConsts.HIT_LABLE,makeTags,GenderActivity.this,1);
    }


    /**
     * The reply is turned into a string and discarded, so the move to AgeActivity in the click
     * handler does not depend on the tag post's result.
     */
    @Override
    public void callBack(Object object, int type) {
        object.toString();

    }
}
